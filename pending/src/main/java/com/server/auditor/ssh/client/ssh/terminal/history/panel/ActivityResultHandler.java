package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import androidx.activity.result.ActivityResult;

/**
 * Casts the delivered object to ActivityResult before passing it to
 * SnippetsFragment.handleActivityResult.
 */
public final class ActivityResultHandler implements androidx.activity.result.a {
    public final SnippetsFragment fragment;

    public ActivityResultHandler(SnippetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.activity.result.a
    public final void a(Object obj) {
        SnippetsFragment.handleActivityResult(this.fragment, (ActivityResult) obj);
    }
}
