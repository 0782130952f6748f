/*
 * Menu action that, when run, calls SnippetListFragmentBase.startPackageEditor with the fragment
 * it was built with, so it can be placed in the floating action menu.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import com.server.auditor.ssh.client.fragments.identities.IdentitiesFragment;

public final class SnippetPackageEditorAction implements IdentitiesFragment.MenuButtonAction {
    public final SnippetListFragmentBase fragment;

    public SnippetPackageEditorAction(SnippetListFragmentBase snippetListFragmentBase) {
        this.fragment = snippetListFragmentBase;
    }

    @Override // com.server.auditor.ssh.client.fragments.identities.IdentitiesFragment.MenuButtonAction
    public final void onAction() {
        SnippetListFragmentBase.startPackageEditor(this.fragment);
    }
}
