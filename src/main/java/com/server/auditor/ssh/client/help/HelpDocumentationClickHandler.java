package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the documentation help item.
 */
public final class HelpDocumentationClickHandler
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpDocumentationClickHandler(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onDocumentationClick(this.fragment, view);
    }
}
