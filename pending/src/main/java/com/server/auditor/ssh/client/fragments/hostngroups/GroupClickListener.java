/*
 * Forwards a dialog button press to the container's onGroupDialogClick, passing the group fixed at
 * construction along with the dialog and the pressed button index.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public final class GroupClickListener implements DialogInterface.OnClickListener {
    public final ContainerViewMode fragment;
    /**
     * Captured once, so a later click always refers to the group the dialog was built for.
     */
    public final GroupDBModel group;

    public GroupClickListener(ContainerViewMode containerViewMode, GroupDBModel groupDBModel) {
        fragment = containerViewMode;
        group = groupDBModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.onGroupDialogClick(group, dialogInterface, i);
    }
}
