/*
 * Relays each click to CreateTeamTrialLanding.InitViewCoroutine.onCreateTeamButton, handing over
 * the captured landing instance and the clicked view to that static handler.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialLandingClickListener implements View.OnClickListener {
    public final CreateTeamTrialLanding landing;

    public CreateTeamTrialLandingClickListener(CreateTeamTrialLanding landing) {
        this.landing = landing;
    }

    @Override
    public final void onClick(View view) {
        CreateTeamTrialLanding.InitViewCoroutine.onCreateTeamButton(this.landing, view);
    }
}
