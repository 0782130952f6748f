package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the feature-request help item.
 */
public final class HelpFeatureRequestClickHandler
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpFeatureRequestClickHandler(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onFeatureRequestClick(this.fragment, view);
    }
}
