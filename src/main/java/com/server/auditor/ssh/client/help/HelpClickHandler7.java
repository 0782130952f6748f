package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the seventh help item.
 */
public final class HelpClickHandler7
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpClickHandler7(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onSeventhItemClick(this.fragment, view);
    }
}
