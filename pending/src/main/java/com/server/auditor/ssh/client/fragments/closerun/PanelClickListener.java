package com.server.auditor.ssh.client.fragments.closerun;

import android.view.View;

/**
 * Forwards toolbar navigation clicks to the fragment's onToolbarNavigationClick.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final SnippetTargetsFragment fragment;

    public PanelClickListener(SnippetTargetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        fragment.onToolbarNavigationClick(it);
    }
}
