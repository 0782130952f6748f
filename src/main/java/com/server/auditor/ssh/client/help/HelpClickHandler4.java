package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the fourth help item.
 */
public final class HelpClickHandler4
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpClickHandler4(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onFourthItemClick(this.fragment, view);
    }
}
