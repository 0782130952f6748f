/*
 * Turns a view click into a call to CreateTeamTrialSuccess.onDoneClick, passing the screen
 * instance stored at construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialSuccessClickListener implements View.OnClickListener {
    public final CreateTeamTrialSuccess createTeamTrialSuccess;

    public CreateTeamTrialSuccessClickListener(CreateTeamTrialSuccess createTeamTrialSuccess) {
        this.createTeamTrialSuccess = createTeamTrialSuccess;
    }

    @Override
    public final void onClick(View view) {
        CreateTeamTrialSuccess.onDoneClick(this.createTeamTrialSuccess, view);
    }
}
