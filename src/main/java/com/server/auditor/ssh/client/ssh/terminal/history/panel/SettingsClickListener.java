/*
 * Routes a click to SnippetsFragment.onCreateSnippetClicked on the fragment given at construction,
 * passing along the clicked view.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final SnippetsFragment fragment;

    public SettingsClickListener(SnippetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onCreateSnippetClicked(view);
    }
}
