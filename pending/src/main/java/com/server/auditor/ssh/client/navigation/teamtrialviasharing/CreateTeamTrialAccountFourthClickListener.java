/*
 * A click listener tied to an account screen. Each click passes that screen and the clicked view
 * to the static handler CreateTeamTrialAccount.ShowHowDoWeKnow.onHowDoWeKnowButtonClick.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialAccountFourthClickListener implements View.OnClickListener {
    public final CreateTeamTrialAccount account;

    @Override
    public final void onClick(View view) {
        CreateTeamTrialAccount.ShowHowDoWeKnow.onHowDoWeKnowButtonClick(this.account, view);
    }

    public CreateTeamTrialAccountFourthClickListener(CreateTeamTrialAccount account) {
        this.account = account;
    }
}
