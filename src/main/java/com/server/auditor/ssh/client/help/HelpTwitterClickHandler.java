package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the Twitter help item.
 */
public final class HelpTwitterClickHandler
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpTwitterClickHandler(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onTwitterClick(this.fragment, view);
    }
}
