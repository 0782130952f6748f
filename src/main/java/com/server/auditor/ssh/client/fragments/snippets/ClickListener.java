/*
 * Click listener that forwards each click, with the clicked view, to the run-snippet fragment it
 * was built with, through onRunButton.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final RunSnippetFragment fragment;

    public ClickListener(RunSnippetFragment runSnippetFragment) {
        this.fragment = runSnippetFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onRunButton(view);
    }
}
