package com.server.auditor.ssh.client.fragments.closerun;

import android.view.View;

/**
 * Delegates a click to the static SnippetRunFragment.requestCancelDialog, passing the fragment and the
 * clicked view.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final SnippetRunFragment fragment;

    public FragmentClickListener(SnippetRunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        SnippetRunFragment.requestCancelDialog(fragment, it);
    }
}
