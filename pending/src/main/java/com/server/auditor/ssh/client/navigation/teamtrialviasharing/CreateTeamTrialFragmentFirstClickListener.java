/*
 * A click listener tied to an InviteColleaguesFragment. Each click passes that fragment and the
 * clicked view to the static handler InviteColleaguesFragment.onFirstButtonClick.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class CreateTeamTrialFragmentFirstClickListener implements View.OnClickListener {
    public final InviteColleaguesFragment screen;

    @Override
    public final void onClick(View view) {
        InviteColleaguesFragment.onFirstButtonClick(this.screen, view);
    }

    public CreateTeamTrialFragmentFirstClickListener(InviteColleaguesFragment screen) {
        this.screen = screen;
    }
}
