/*
 * Forwards a view click to the static InstallAuthyFragment.onButtonClick, along with the fragment
 * captured when the listener was built.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final /* synthetic */ class InstallAuthyClickListener implements View.OnClickListener {
    public final /* synthetic */ InstallAuthyFragment fragment;

    public /* synthetic */ InstallAuthyClickListener(InstallAuthyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        InstallAuthyFragment.onButtonClick(this.fragment, view);
    }
}
