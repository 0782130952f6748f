/*
 * Menu action bound to one identities fragment; running it passes that fragment to the static
 * IdentitiesFragment.showSearchFragment.
 */
package com.server.auditor.ssh.client.fragments.identities;

public final class ImportActionCallback implements IdentitiesFragment.MenuButtonAction {

    public final IdentitiesFragment fragment;

    public ImportActionCallback(IdentitiesFragment identitiesFragment) {
        this.fragment = identitiesFragment;
    }

    @Override
    public final void onAction() {
        IdentitiesFragment.showSearchFragment(this.fragment);
    }
}
