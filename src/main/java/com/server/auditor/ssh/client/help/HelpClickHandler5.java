package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the fifth help item.
 */
public final class HelpClickHandler5
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpClickHandler5(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onFifthItemClick(this.fragment, view);
    }
}
