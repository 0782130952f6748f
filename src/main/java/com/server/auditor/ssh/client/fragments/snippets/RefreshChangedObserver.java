/*
 * Forwards each observed value to the fragment's onRefreshChanged after casting it to Boolean, so
 * a value of any other type throws ClassCastException.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import androidx.lifecycle.Observer;

public final class RefreshChangedObserver implements Observer {
    public final SnippetListFragmentBase fragment;

    public RefreshChangedObserver(SnippetListFragmentBase snippetListFragmentBase) {
        this.fragment = snippetListFragmentBase;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onRefreshChanged((Boolean) obj);
    }
}
