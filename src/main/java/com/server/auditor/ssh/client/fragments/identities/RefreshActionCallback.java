/*
 * Menu action holding one identities fragment; running it calls that fragment's
 * onImportKeyClicked, with no other work.
 */
package com.server.auditor.ssh.client.fragments.identities;

public final class RefreshActionCallback implements IdentitiesFragment.MenuButtonAction {

    public final IdentitiesFragment fragment;

    public RefreshActionCallback(IdentitiesFragment identitiesFragment) {
        this.fragment = identitiesFragment;
    }

    @Override
    public final void onAction() {
        this.fragment.onImportKeyClicked();
    }
}
