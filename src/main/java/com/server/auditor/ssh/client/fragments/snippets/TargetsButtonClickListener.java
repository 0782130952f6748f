/*
 * Confirms host selection: a click on the targets button calls
 * SnippetTargetsFragment.onTargetsButtonClick with the fragment it was built with.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

public final class TargetsButtonClickListener implements View.OnClickListener {
    public final SnippetTargetsFragment fragment;

    public TargetsButtonClickListener(SnippetTargetsFragment snippetTargetsFragment) {
        this.fragment = snippetTargetsFragment;
    }

    @Override
    public final void onClick(View view) {
        SnippetTargetsFragment.onTargetsButtonClick(this.fragment, view);
    }
}
