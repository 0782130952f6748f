/*
 * A dialog button listener that passes the dialog, the pressed button's code, and the delete
 * handler and group fixed at construction to the fragment's onGroupDeleteClick, which decides what
 * each button means.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupDeleteHandler;

public final class GroupDeleteClickListener implements DialogInterface.OnClickListener {
    public final GroupEditFragment fragment;
    public final GroupDeleteHandler groupDeleteHandler;
    public final GroupDBModel groupDBModel;

    /**
     * All three references are set once here, so each instance serves the dialog for one group
     * only.
     */
    public GroupDeleteClickListener(GroupEditFragment fragment, GroupDeleteHandler groupDeleteHandler, GroupDBModel groupDBModel) {
        this.fragment = fragment;
        this.groupDeleteHandler = groupDeleteHandler;
        this.groupDBModel = groupDBModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onGroupDeleteClick(this.groupDeleteHandler, this.groupDBModel, dialogInterface, which);
    }
}
