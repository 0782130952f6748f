package com.server.auditor.ssh.client.fragments.closerun;

import android.view.View;

/**
 * Keeps the view given at construction and passes it to onEmptyViewClick together with the view that
 * was actually clicked.
 */
public final class TileClickListener implements View.OnClickListener {
    public final SnippetTileHolder fragment;
    public final View view;

    public TileClickListener(SnippetTileHolder fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        fragment.onEmptyViewClick(view, clickedView);
    }
}
