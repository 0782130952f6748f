/*
 * A click listener tied to an InviteColleaguesFragment. Each click passes that fragment and the
 * clicked view to the static handler InviteColleaguesFragment.onSecondButtonClick.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialFragmentSecondClickListener implements View.OnClickListener {
    public final InviteColleaguesFragment screen;

    @Override
    public final void onClick(View view) {
        InviteColleaguesFragment.onSecondButtonClick(this.screen, view);
    }

    public CreateTeamTrialFragmentSecondClickListener(InviteColleaguesFragment screen) {
        this.screen = screen;
    }
}
