package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the first help item.
 */
public final class HelpClickHandler1
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpClickHandler1(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onFirstItemClick(this.fragment, view);
    }
}
