/*
 * A click listener tied to a CreateTeamTrialChooseGroup screen. Every click passes that screen and
 * the clicked view to the static handler CreateTeamTrialChooseGroup.onViewClicked.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialChooseGroupClickListener implements View.OnClickListener {
    public final CreateTeamTrialChooseGroup chooseGroupScreen;

    @Override
    public final void onClick(View view) {
        CreateTeamTrialChooseGroup.onViewClicked(this.chooseGroupScreen, view);
    }

    public CreateTeamTrialChooseGroupClickListener(CreateTeamTrialChooseGroup chooseGroupScreen) {
        this.chooseGroupScreen = chooseGroupScreen;
    }
}
