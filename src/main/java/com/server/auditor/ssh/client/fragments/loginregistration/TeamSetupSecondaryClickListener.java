/*
 * View click listener bound to one TeamSetupRequest; each click passes the request and the clicked
 * view to the static TeamSetupRequest.forwardDismissClick.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.view.View;

public final class TeamSetupSecondaryClickListener implements View.OnClickListener {
    public final TeamSetupRequest request;

    public TeamSetupSecondaryClickListener(TeamSetupRequest teamSetupRequest) {
        this.request = teamSetupRequest;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TeamSetupRequest.forwardDismissClick(this.request, view);
    }
}
