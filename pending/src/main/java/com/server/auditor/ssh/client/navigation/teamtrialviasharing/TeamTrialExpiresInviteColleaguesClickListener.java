/*
 * A click listener tied to a TeamTrialExpiresInviteColleagues screen. Each click passes that
 * screen and the clicked view to the static handler
 * TeamTrialExpiresInviteColleagues.InitViews.onButtonClick.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class TeamTrialExpiresInviteColleaguesClickListener implements View.OnClickListener {
    public final TeamTrialExpiresInviteColleagues screen;

    @Override
    public final void onClick(View view) {
        TeamTrialExpiresInviteColleagues.InitViews.onButtonClick(this.screen, view);
    }

    public TeamTrialExpiresInviteColleaguesClickListener(TeamTrialExpiresInviteColleagues screen) {
        this.screen = screen;
    }
}
