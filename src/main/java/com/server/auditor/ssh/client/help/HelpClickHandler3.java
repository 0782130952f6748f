package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the third help item.
 */
public final class HelpClickHandler3
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpClickHandler3(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onThirdItemClick(this.fragment, view);
    }
}
