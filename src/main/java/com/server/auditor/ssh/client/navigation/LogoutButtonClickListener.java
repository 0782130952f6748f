/*
 * Each click, with its view, goes to the activity's static show-dialog handler. The listener keeps
 * nothing but the activity it was built with.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

/**
 * Logout button of the team-subscription-expired screen: asks for confirmation.
 */
public final class LogoutButtonClickListener implements View.OnClickListener {
    private final TeamSubscriptionExpiredActivity activity;

    public LogoutButtonClickListener(TeamSubscriptionExpiredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TeamSubscriptionExpiredActivity.handleShowDialogClick(activity, view);
    }
}
