/*
 * Runs when a dialog is shown, passing the AlertDialog and FragmentActivity captured at
 * construction, plus the shown DialogInterface, to ExistingAccountDialogCoroutineKt.onDialogShow.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class RegistrationDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Both references are final and set only in the constructor, so every show event reuses the
     * same dialog and activity.
     */
    public final AlertDialog dialog;
    public final FragmentActivity activity;

    public RegistrationDialogShowListener(AlertDialog alertDialog, FragmentActivity fragmentActivity) {
        this.dialog = alertDialog;
        this.activity = fragmentActivity;
    }

    public final void onShow(DialogInterface dialogInterface) {
        ExistingAccountDialogCoroutineKt.onDialogShow(this.dialog, this.activity, dialogInterface);
    }
}
