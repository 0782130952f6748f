/*
 * A click listener tied to the account screen it was built with. Each click passes that screen and
 * the clicked view to CreateTeamTrialAccount.onToolbarBackClick.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialAccountFirstClickListener implements View.OnClickListener {
    public final CreateTeamTrialAccount account;

    @Override
    public final void onClick(View view) {
        CreateTeamTrialAccount.onToolbarBackClick(this.account, view);
    }

    public CreateTeamTrialAccountFirstClickListener(CreateTeamTrialAccount account) {
        this.account = account;
    }
}
