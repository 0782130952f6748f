/*
 * Routes each click to the static onDoNotShareClicked handler nested in CreateTeamTrialNewGroup,
 * together with the captured CreateTeamTrialNewGroup instance and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class DoNotShareClickListener implements View.OnClickListener {
    public final CreateTeamTrialNewGroup newGroup;

    public DoNotShareClickListener(CreateTeamTrialNewGroup newGroup) {
        this.newGroup = newGroup;
    }

    @Override
    public final void onClick(View view) {
        CreateTeamTrialNewGroup.CreateTeamTrialNewGroupClickHandler.onDoNotShareClicked(this.newGroup, view);
    }
}
