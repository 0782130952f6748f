/*
 * View click listener bound to one TeamSetupRequest; each click passes the request and the clicked
 * view to the static TeamSetupRequest.forwardDeleteDataClick.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.view.View;

public final class TeamSetupPrimaryClickListener implements View.OnClickListener {
    public final TeamSetupRequest request;

    public TeamSetupPrimaryClickListener(TeamSetupRequest teamSetupRequest) {
        this.request = teamSetupRequest;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TeamSetupRequest.forwardDeleteDataClick(this.request, view);
    }
}
