/*
 * Click listener that passes its stored run-snippet fragment and the clicked view to the static
 * method that removes saved hosts.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

public final class StaticClickListener implements View.OnClickListener {
    public final RunSnippetFragment fragment;

    public StaticClickListener(RunSnippetFragment runSnippetFragment) {
        this.fragment = runSnippetFragment;
    }

    @Override
    public final void onClick(View view) {
        RunSnippetFragment.removeSavedHostsStatic(this.fragment, view);
    }
}
