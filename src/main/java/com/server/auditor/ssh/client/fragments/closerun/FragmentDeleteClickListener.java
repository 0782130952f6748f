package com.server.auditor.ssh.client.fragments.closerun;

import android.view.View;

/**
 * Delegates a click to SnippetRunFragment.requestFinish, passing the fragment and the
 * clicked view.
 */
public final class FragmentDeleteClickListener implements View.OnClickListener {
    public final SnippetRunFragment fragment;

    public FragmentDeleteClickListener(SnippetRunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        SnippetRunFragment.requestFinish(fragment, it);
    }
}
