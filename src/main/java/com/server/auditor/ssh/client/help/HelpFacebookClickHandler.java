package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the Facebook help item.
 */
public final class HelpFacebookClickHandler
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpFacebookClickHandler(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onFacebookClick(this.fragment, view);
    }
}
