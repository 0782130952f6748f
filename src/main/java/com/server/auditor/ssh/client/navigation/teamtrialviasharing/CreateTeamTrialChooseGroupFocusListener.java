/*
 * A focus listener tied to a CreateTeamTrialChooseGroup screen. Each focus change passes the
 * screen, the view and whether it gained or lost focus to
 * CreateTeamTrialChooseGroup.onViewFocusChanged.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialChooseGroupFocusListener implements View.OnFocusChangeListener {
    public final CreateTeamTrialChooseGroup chooseGroupScreen;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CreateTeamTrialChooseGroup.onViewFocusChanged(this.chooseGroupScreen, view, hasFocus);
    }

    public CreateTeamTrialChooseGroupFocusListener(CreateTeamTrialChooseGroup chooseGroupScreen) {
        this.chooseGroupScreen = chooseGroupScreen;
    }
}
