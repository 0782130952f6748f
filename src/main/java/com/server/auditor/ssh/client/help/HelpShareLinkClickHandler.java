package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the share-link help item.
 */
public final class HelpShareLinkClickHandler
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpShareLinkClickHandler(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onShareLinkClick(this.fragment, view);
    }
}
