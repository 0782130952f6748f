/*
 * Forwards a click on the toolbar to the snippet list fragment's onToolbarClick, passing the
 * clicked view.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

public final class SnippetToolbarClickListener implements View.OnClickListener {
    public final SnippetListFragmentBase fragment;

    public SnippetToolbarClickListener(SnippetListFragmentBase snippetListFragmentBase) {
        this.fragment = snippetListFragmentBase;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onToolbarClick(view);
    }
}
