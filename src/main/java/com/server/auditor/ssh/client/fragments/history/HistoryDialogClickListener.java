/*
 * Dialog button listener that forwards the dialog and the pressed button code unchanged to the
 * history fragment's onDeleteClick, which decides what each button does.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.content.DialogInterface;

public final class HistoryDialogClickListener implements DialogInterface.OnClickListener {
    public final HistoryFragment fragment;

    public HistoryDialogClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onDeleteClick(dialogInterface, which);
    }
}
