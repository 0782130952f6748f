/*
 * Captures the activity and the team owner string when created. Each click then passes both, with
 * the clicked view, to the activity's static open-account handler.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

/**
 * The team owner's action on the team-subscription-expired screen: the account page.
 */
public final class OpenAccountClickListener implements View.OnClickListener {
    private final TeamSubscriptionExpiredActivity activity;
    private final String teamOwner;

    public OpenAccountClickListener(TeamSubscriptionExpiredActivity activity, String teamOwner) {
        this.activity = activity;
        this.teamOwner = teamOwner;
    }

    @Override
    public void onClick(View view) {
        TeamSubscriptionExpiredActivity.handleOpenAccountClick(activity, teamOwner, view);
    }
}
