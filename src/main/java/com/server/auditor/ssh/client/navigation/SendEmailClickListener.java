package com.server.auditor.ssh.client.navigation;

import android.view.View;

/**
 * A member's action on the team-subscription-expired screen: an e-mail to the team owner.
 */
public final class SendEmailClickListener implements View.OnClickListener {
    private final String teamOwner;
    private final TeamSubscriptionExpiredActivity activity;

    public SendEmailClickListener(String teamOwner, TeamSubscriptionExpiredActivity activity) {
        this.teamOwner = teamOwner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TeamSubscriptionExpiredActivity.handleSendEmailClick(teamOwner, activity, view);
    }
}
