/*
 * Sends a click on the filter control to the snippet list fragment's onFilterClick, passing the
 * clicked view.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

public final class SnippetFilterClickListener implements View.OnClickListener {
    public final SnippetListFragmentBase fragment;

    public SnippetFilterClickListener(SnippetListFragmentBase snippetListFragmentBase) {
        this.fragment = snippetListFragmentBase;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onFilterClick(view);
    }
}
