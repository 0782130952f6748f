/*
 * Forwards each click on its view to InstallAuthyFragment.handleBackClick, with the fragment
 * captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class InstallAuthyFirstClickListener implements View.OnClickListener {
    public final InstallAuthyFragment fragment;

    public InstallAuthyFirstClickListener(InstallAuthyFragment installAuthyFragment) {
        this.fragment = installAuthyFragment;
    }

    @Override
    public final void onClick(View view) {
        InstallAuthyFragment.handleBackClick(this.fragment, view);
    }
}
