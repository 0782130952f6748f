/*
 * Forwards a click to the static onMultikeyClick handler nested in
 * CreateTeamTrialOffline.InitViewCoroutine, passing the CreateTeamTrialOffline instance stored at
 * construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class MultikeyClickListener implements View.OnClickListener {
    public final CreateTeamTrialOffline createTeamTrialOffline;

    public MultikeyClickListener(CreateTeamTrialOffline createTeamTrialOffline) {
        this.createTeamTrialOffline = createTeamTrialOffline;
    }

    @Override
    public final void onClick(View view) {
        CreateTeamTrialOffline.InitViewCoroutine.onMultikeyClick(this.createTeamTrialOffline, view);
    }
}
