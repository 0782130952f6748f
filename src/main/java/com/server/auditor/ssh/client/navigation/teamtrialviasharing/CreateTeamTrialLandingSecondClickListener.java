/*
 * Relays each click to CreateTeamTrialLanding.InitViewCoroutine.onSwitchButton, passing the
 * captured landing instance and the clicked view to that static handler.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialLandingSecondClickListener implements View.OnClickListener {
    public final CreateTeamTrialLanding landing;

    public CreateTeamTrialLandingSecondClickListener(CreateTeamTrialLanding landing) {
        this.landing = landing;
    }

    @Override
    public final void onClick(View view) {
        CreateTeamTrialLanding.InitViewCoroutine.onSwitchButton(this.landing, view);
    }
}
