/*
 * A click listener tied to an account screen. Each click passes that screen and the clicked view
 * to the static handler CreateTeamTrialAccount.ShowHibpCheckingSuggestion.onHibpButtonClick.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialAccountThirdClickListener implements View.OnClickListener {
    public final CreateTeamTrialAccount account;

    @Override
    public final void onClick(View view) {
        CreateTeamTrialAccount.ShowHibpCheckingSuggestion.onHibpButtonClick(this.account, view);
    }

    public CreateTeamTrialAccountThirdClickListener(CreateTeamTrialAccount account) {
        this.account = account;
    }
}
