/*
 * Menu action holding one identities fragment; running it calls that fragment's onNewKeyClicked
 * and does nothing else.
 */
package com.server.auditor.ssh.client.fragments.identities;

public final class NewIdentityActionCallback implements IdentitiesFragment.MenuButtonAction {

    public final IdentitiesFragment fragment;

    public NewIdentityActionCallback(IdentitiesFragment identitiesFragment) {
        this.fragment = identitiesFragment;
    }

    @Override
    public final void onAction() {
        this.fragment.onNewKeyClicked();
    }
}
