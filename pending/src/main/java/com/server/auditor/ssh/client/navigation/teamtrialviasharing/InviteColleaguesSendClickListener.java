/*
 * Routes a view click to InviteColleaguesFragment.onSendInvitesClick, passing the fragment
 * captured in the constructor together with the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class InviteColleaguesSendClickListener implements View.OnClickListener {
    public final InviteColleaguesFragment inviteColleaguesFragment;

    public InviteColleaguesSendClickListener(InviteColleaguesFragment inviteColleaguesFragment) {
        this.inviteColleaguesFragment = inviteColleaguesFragment;
    }

    @Override
    public final void onClick(View view) {
        InviteColleaguesFragment.onSendInvitesClick(this.inviteColleaguesFragment, view);
    }
}
