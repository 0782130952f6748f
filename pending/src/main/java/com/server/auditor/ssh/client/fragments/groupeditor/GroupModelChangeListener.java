/*
 * Forwards each parent-group choice from a group selector widget to the group editor fragment's
 * onGroupSelected, using the fragment reference fixed when the listener is built.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.widget.editors.GroupSelectedListener;

public final class GroupModelChangeListener implements GroupSelectedListener {
    public final GroupEditFragment fragment;

    public GroupModelChangeListener(GroupEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGroupSelected(GroupDBModel groupDBModel) {
        this.fragment.onGroupSelected(groupDBModel);
    }
}
