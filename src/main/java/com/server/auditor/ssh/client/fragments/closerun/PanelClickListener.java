package com.server.auditor.ssh.client.fragments.closerun;

import android.view.View;

/**
 * Forwards the run button's clicks to the fragment's onRunButtonClick.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final SnippetTargetsFragment fragment;

    public PanelClickListener(SnippetTargetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        fragment.onRunButtonClick(it);
    }
}
