/*
 * Forwards a group chosen in the group selector to the host editor fragment's onGroupUpdated. The
 * selected model is passed exactly as received, so a null selection reaches the fragment as null.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.widget.editors.GroupSelectedListener;

public final class GroupSelectListener implements GroupSelectedListener
{
    public final BaseHostEditorFragment fragment;
    
    public GroupSelectListener(final BaseHostEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onGroupSelected(final GroupDBModel groupDBModel) {
        this.fragment.onGroupUpdated(groupDBModel);
    }
}
