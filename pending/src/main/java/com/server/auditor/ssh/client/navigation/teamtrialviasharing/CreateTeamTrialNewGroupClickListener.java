/*
 * Forwards each click on the view it is set on to CreateTeamTrialNewGroup.onNewGroupButtonClicked,
 * passing along the held screen instance and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialNewGroupClickListener implements View.OnClickListener {
    public final CreateTeamTrialNewGroup newGroup;

    public CreateTeamTrialNewGroupClickListener(CreateTeamTrialNewGroup newGroup) {
        this.newGroup = newGroup;
    }

    @Override
    public final void onClick(View view) {
        CreateTeamTrialNewGroup.onNewGroupButtonClicked(this.newGroup, view);
    }
}
