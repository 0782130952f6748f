/*
 * A dialog button listener that passes the dialog, the pressed button's code, and the delete
 * handler and group fixed at construction to the fragment's onGroupDialogClick, which decides what
 * each button means.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupDeleteHandler;

public final class GroupDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupEditFragment fragment;
    public final GroupDeleteHandler groupDeleteHandler;
    public final GroupDBModel groupDBModel;

    /**
     * All three references are set once here, so each instance belongs to a single group's dialog.
     */
    public GroupDialogClickListener(GroupEditFragment fragment, GroupDeleteHandler groupDeleteHandler, GroupDBModel groupDBModel) {
        this.fragment = fragment;
        this.groupDeleteHandler = groupDeleteHandler;
        this.groupDBModel = groupDBModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onGroupDialogClick(this.groupDeleteHandler, this.groupDBModel, dialogInterface, which);
    }
}
