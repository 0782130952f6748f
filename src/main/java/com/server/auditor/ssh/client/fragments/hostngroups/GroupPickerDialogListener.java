/*
 * Implements DialogInterface.OnClickListener by forwarding each button click, with its dialog and
 * button value unchanged, to the picker's onDialogClick, which decides what the answer does.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.content.DialogInterface;

/**
 * Passes the shared group confirmation's buttons to the group picker.
 */
public final class GroupPickerDialogListener implements DialogInterface.OnClickListener {
    private final GroupPickerFragment fragment;

    public GroupPickerDialogListener(GroupPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onDialogClick(dialog, which);
    }
}
