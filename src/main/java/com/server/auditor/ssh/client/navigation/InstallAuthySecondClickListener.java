/*
 * Forwards each click on its view to InstallAuthyFragment.handleApproveClick, with the fragment
 * captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class InstallAuthySecondClickListener implements View.OnClickListener {
    public final InstallAuthyFragment fragment;

    public InstallAuthySecondClickListener(InstallAuthyFragment installAuthyFragment) {
        this.fragment = installAuthyFragment;
    }

    @Override
    public final void onClick(View view) {
        InstallAuthyFragment.handleApproveClick(this.fragment, view);
    }
}
