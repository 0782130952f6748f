package com.server.auditor.ssh.client.help;

import android.view.View;

/**
 * Sends a view click to the fragment's handler for the blog help item.
 */
public final class HelpBlogClickHandler
implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpBlogClickHandler(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        HelpFragment.HelpClickHandlers.onBlogClick(this.fragment, view);
    }
}
