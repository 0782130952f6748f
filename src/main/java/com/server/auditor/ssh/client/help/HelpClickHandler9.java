package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the ninth help item.
 */
public final class HelpClickHandler9
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpClickHandler9(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onNinthItemClick(this.fragment, view);
    }
}
