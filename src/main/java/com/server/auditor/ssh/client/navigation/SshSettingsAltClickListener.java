/*
 * Forwards each click to the static ChainSharingStepTwoFragment.handleAltClick, passing the
 * fragment captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class SshSettingsAltClickListener implements View.OnClickListener {
    public final ChainSharingStepTwoFragment fragment;

    public SshSettingsAltClickListener(ChainSharingStepTwoFragment chainSharingStepTwoFragment) {
        this.fragment = chainSharingStepTwoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChainSharingStepTwoFragment.handleAltClick(this.fragment, view);
    }
}
