/*
 * A click listener tied to an account screen. Each click passes that screen and the clicked view
 * to the static handler CreateTeamTrialAccount.onContinueClick.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialAccountSecondClickListener implements View.OnClickListener {
    public final CreateTeamTrialAccount account;

    @Override
    public final void onClick(View view) {
        CreateTeamTrialAccount.onContinueClick(this.account, view);
    }

    public CreateTeamTrialAccountSecondClickListener(CreateTeamTrialAccount account) {
        this.account = account;
    }
}
