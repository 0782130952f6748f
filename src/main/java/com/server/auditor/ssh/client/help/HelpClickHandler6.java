package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the sixth help item.
 */
public final class HelpClickHandler6
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpClickHandler6(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onSixthItemClick(this.fragment, view);
    }
}
