package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the second help item.
 */
public final class HelpClickHandler2
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpClickHandler2(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onSecondItemClick(this.fragment, view);
    }
}
