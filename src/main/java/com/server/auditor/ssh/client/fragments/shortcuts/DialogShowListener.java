/*
 * Show listener that, once its dialog appears, passes the stored AlertDialog together with the
 * shown DialogInterface to ShortcutsFragment.tintDialogButtons.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        ShortcutsFragment.tintDialogButtons(this.dialog, dialogInterface);
    }

    public DialogShowListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }
}
