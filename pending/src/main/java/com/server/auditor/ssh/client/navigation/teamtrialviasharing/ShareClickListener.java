/*
 * Forwards a click to CreateTeamTrialOffline.onShareButtonClick with the screen instance captured
 * at construction, so each listener object is bound to one screen.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final CreateTeamTrialOffline createTeamTrialOffline;

    public ShareClickListener(CreateTeamTrialOffline createTeamTrialOffline) {
        this.createTeamTrialOffline = createTeamTrialOffline;
    }

    @Override
    public final void onClick(View view) {
        CreateTeamTrialOffline.onShareButtonClick(this.createTeamTrialOffline, view);
    }
}
