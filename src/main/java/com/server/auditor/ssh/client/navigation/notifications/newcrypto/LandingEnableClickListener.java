/*
 * Forwards a view click to LandingFragment.onEnableClick, passing along the fragment stored at
 * construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class LandingEnableClickListener implements View.OnClickListener {

    public final LandingFragment fragment;

    public LandingEnableClickListener(LandingFragment landingFragment) {
        this.fragment = landingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LandingFragment.onEnableClick(this.fragment, view);
    }
}
