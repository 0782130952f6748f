package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

/**
 * Told the group a parent group row now holds; null is the top level.
 */
public interface GroupSelectedListener {
    void onGroupSelected(GroupDBModel groupDBModel);
}
