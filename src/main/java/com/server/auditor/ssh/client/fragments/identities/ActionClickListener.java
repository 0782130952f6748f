/*
 * Click listener that pairs an identities fragment with one MenuButtonAction. On each click, it
 * hands both the action and the clicked view to the fragment's onMenuButtonClicked.
 */
package com.server.auditor.ssh.client.fragments.identities;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final IdentitiesFragment fragment;

    public final IdentitiesFragment.MenuButtonAction action;

    public ActionClickListener(IdentitiesFragment identitiesFragment, IdentitiesFragment.MenuButtonAction menuButtonAction) {
        this.fragment = identitiesFragment;
        this.action = menuButtonAction;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onMenuButtonClicked(this.action, view);
    }
}
