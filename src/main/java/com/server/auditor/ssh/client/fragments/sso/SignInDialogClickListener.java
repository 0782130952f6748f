/*
 * Click listener holding the sign-in fragment, a MaterialEditText field and an AlertDialog, all
 * fixed at construction; each click passes the three plus the clicked view to
 * SingleSignOnSignIn.ResetPasswordDialog.runSubmitResetPassword.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.app.AlertDialog;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class SignInDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MaterialEditText passwordField;
    public final SingleSignOnSignIn fragment;

    /**
     * Arguments come in fragment, field, dialog order, not the order the fields are declared in.
     */
    public SignInDialogClickListener(SingleSignOnSignIn singleSignOnSignIn, MaterialEditText materialEditText, AlertDialog alertDialog) {
        this.fragment = singleSignOnSignIn;
        this.passwordField = materialEditText;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SingleSignOnSignIn.ResetPasswordDialog.runSubmitResetPassword(this.fragment, this.passwordField, this.dialog, view);
    }
}
