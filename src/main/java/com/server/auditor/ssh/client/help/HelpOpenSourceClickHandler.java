package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the open-source help item.
 */
public final class HelpOpenSourceClickHandler
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpOpenSourceClickHandler(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onOpenSourceClick(this.fragment, view);
    }
}
