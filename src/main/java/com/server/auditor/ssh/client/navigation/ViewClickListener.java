/*
 * Click listener that calls the static MoveChainHostsSuccessFragment.handleDoneClick with the
 * fragment it was built with and the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final MoveChainHostsSuccessFragment owner;

    public ViewClickListener(MoveChainHostsSuccessFragment moveChainHostsSuccessFragment) {
        this.owner = moveChainHostsSuccessFragment;
    }

    @Override
    public final void onClick(View view) {
        MoveChainHostsSuccessFragment.handleDoneClick(owner, view);
    }
}
