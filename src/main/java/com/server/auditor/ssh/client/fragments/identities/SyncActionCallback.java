/*
 * Menu action holding one identities fragment; running it calls that fragment's
 * onAddIdentityClicked and does nothing more.
 */
package com.server.auditor.ssh.client.fragments.identities;

public final class SyncActionCallback implements IdentitiesFragment.MenuButtonAction {

    public final IdentitiesFragment fragment;

    public SyncActionCallback(IdentitiesFragment identitiesFragment) {
        this.fragment = identitiesFragment;
    }

    @Override
    public final void onAction() {
        this.fragment.onAddIdentityClicked();
    }
}
