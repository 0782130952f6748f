/*
 * Forwards a dialog button click, including the dialog and the index of the pressed button, to the
 * static GroupSharingActivity.onDialogClose for the activity captured at construction.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.DialogInterface;

public final class GroupSharingDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupSharingActivity activity;

    public GroupSharingDialogClickListener(GroupSharingActivity groupSharingActivity) {
        this.activity = groupSharingActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        GroupSharingActivity.onDialogClose(this.activity, dialogInterface, which);
    }
}
