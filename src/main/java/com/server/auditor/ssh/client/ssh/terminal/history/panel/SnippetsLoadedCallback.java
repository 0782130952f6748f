/*
 * Lets a SortPopup call into one CommandHistoryFragment without the fragment implementing the
 * listener itself. The only state is that fragment reference, fixed at construction.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import com.server.auditor.ssh.client.utils.datesort.SortPopup;

/**
 * Each sort change hands the fragment to CommandHistoryFragment.startHistoryLoader.
 */
public final class SnippetsLoadedCallback implements SortPopup.OnSortChangedListener {
    public final CommandHistoryFragment fragment;

    public SnippetsLoadedCallback(CommandHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.server.auditor.ssh.client.utils.datesort.SortPopup.OnSortChangedListener
    public final void onSortChanged() {
        CommandHistoryFragment.startHistoryLoader(this.fragment);
    }
}
