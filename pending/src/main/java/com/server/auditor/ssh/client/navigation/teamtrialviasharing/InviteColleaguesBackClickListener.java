/*
 * Routes a view click to InviteColleaguesFragment.onBackClick, passing the fragment stored at
 * construction so the static handler knows which screen instance to act on.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.view.View;

public final class InviteColleaguesBackClickListener implements View.OnClickListener {
    public final InviteColleaguesFragment inviteColleaguesFragment;

    public InviteColleaguesBackClickListener(InviteColleaguesFragment inviteColleaguesFragment) {
        this.inviteColleaguesFragment = inviteColleaguesFragment;
    }

    @Override
    public final void onClick(View view) {
        InviteColleaguesFragment.onBackClick(this.inviteColleaguesFragment, view);
    }
}
