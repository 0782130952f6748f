package com.server.auditor.ssh.client.fragments.snippets;

import com.server.auditor.ssh.client.utils.datesort.SortPopup;

/**
 * Reloads the fragment's loader whenever the sort order changes, so the list is queried again in
 * the new order.
 */
public final class ExecutorCallback implements SortPopup.OnSortChangedListener {
    public final SnippetListFragmentBase fragment;

    public ExecutorCallback(SnippetListFragmentBase snippetListFragmentBase) {
        this.fragment = snippetListFragmentBase;
    }

    @Override
    public final void onSortChanged() {
        this.fragment.reloadLoader();
    }
}
