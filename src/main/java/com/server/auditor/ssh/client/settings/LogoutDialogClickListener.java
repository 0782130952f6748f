/*
 * Dialog button listener that passes both the dialog and the pressed button code to the activity's
 * onLogoutDialogClick, which decides the outcome from that code.
 */
package com.server.auditor.ssh.client.settings;

import android.content.DialogInterface;

public final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    public final UnsyncedLogoutActivity activity;

    public LogoutDialogClickListener(UnsyncedLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.onLogoutDialogClick(dialog, which);
    }
}
