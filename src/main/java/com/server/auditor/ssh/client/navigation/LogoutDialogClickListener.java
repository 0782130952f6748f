/*
 * Hands the dialog and the pressed button's which code unchanged to the activity's static confirm
 * handler, so that handler alone decides what each button does.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.DialogInterface;

/**
 * Both buttons of the logout confirmation on the team-subscription-expired screen.
 */
public final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    private final TeamSubscriptionExpiredActivity activity;

    public LogoutDialogClickListener(TeamSubscriptionExpiredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TeamSubscriptionExpiredActivity.handleConfirmDialogClick(activity, dialog, which);
    }
}
