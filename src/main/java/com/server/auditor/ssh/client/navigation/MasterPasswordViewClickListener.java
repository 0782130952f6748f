/*
 * Binds a MasterPassword instance and an AlertDialog at construction, then on each view click
 * hands both, plus the clicked view, to MasterPassword.ResetPasswordDialog.onResetConfirmClick.
 */
package com.server.auditor.ssh.client.navigation;

import android.app.AlertDialog;
import android.view.View;

public final class MasterPasswordViewClickListener implements View.OnClickListener {
    public final MasterPassword masterPassword;
    public final AlertDialog dialog;

    public MasterPasswordViewClickListener(MasterPassword masterPassword, AlertDialog alertDialog) {
        this.masterPassword = masterPassword;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MasterPassword.ResetPasswordDialog.onResetConfirmClick(this.masterPassword, this.dialog, view);
    }
}
