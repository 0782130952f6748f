package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the eighth help item.
 */
public final class HelpClickHandler8
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpClickHandler8(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onEighthItemClick(this.fragment, view);
    }
}
