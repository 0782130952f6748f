/*
 * Adapts the menu button action so that pressing the button calls the fragment's static
 * openNewSnippetStatic helper with the fragment captured at construction.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import com.server.auditor.ssh.client.fragments.identities.IdentitiesFragment;

public final class SnippetActionListener implements IdentitiesFragment.MenuButtonAction {

    public final SnippetListFragmentBase fragment;

    public SnippetActionListener(SnippetListFragmentBase snippetListFragmentBase) {
        this.fragment = snippetListFragmentBase;
    }

    @Override
    public final void onAction() {
        SnippetListFragmentBase.openNewSnippetStatic(this.fragment);
    }
}
