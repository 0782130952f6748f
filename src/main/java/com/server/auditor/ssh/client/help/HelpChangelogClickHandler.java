package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the changelog help item.
 */
public final class HelpChangelogClickHandler
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpChangelogClickHandler(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onChangelogClick(this.fragment, view);
    }
}
