/*
 * Forwards each click to the static ChainSharingStepTwoFragment.handleClick, passing the fragment
 * captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class SshSettingsClickListener implements View.OnClickListener {
    public final ChainSharingStepTwoFragment fragment;

    public SshSettingsClickListener(ChainSharingStepTwoFragment chainSharingStepTwoFragment) {
        this.fragment = chainSharingStepTwoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChainSharingStepTwoFragment.handleClick(this.fragment, view);
    }
}
