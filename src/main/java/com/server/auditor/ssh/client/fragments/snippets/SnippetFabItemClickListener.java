/*
 * Binds a floating action menu item to an action: a click calls the fragment's onFabItemClick with
 * the action and the clicked view, so the fragment decides how to run it.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;

import com.server.auditor.ssh.client.fragments.identities.IdentitiesFragment;

public final class SnippetFabItemClickListener implements View.OnClickListener {
    public final SnippetListFragmentBase fragment;
    /**
     * Fixed at construction, so one listener instance stands for exactly one menu entry.
     */
    public final IdentitiesFragment.MenuButtonAction action;

    public SnippetFabItemClickListener(SnippetListFragmentBase snippetListFragmentBase, IdentitiesFragment.MenuButtonAction menuButtonAction) {
        this.fragment = snippetListFragmentBase;
        this.action = menuButtonAction;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onFabItemClick(this.action, view);
    }
}
