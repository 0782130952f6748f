/*
 * A click listener tied to an InviteColleaguesFragment. Each click passes that fragment and the
 * clicked view to the static handler InviteColleaguesFragment.onThirdButtonClick.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialFragmentThirdClickListener implements View.OnClickListener {
    public final InviteColleaguesFragment screen;

    @Override
    public final void onClick(View view) {
        InviteColleaguesFragment.onThirdButtonClick(this.screen, view);
    }

    public CreateTeamTrialFragmentThirdClickListener(InviteColleaguesFragment screen) {
        this.screen = screen;
    }
}
