/*
 * Menu action bound to one identities fragment; running it calls the static
 * showNewIdentityFragmentStatic with that fragment as the argument.
 */
package com.server.auditor.ssh.client.fragments.identities;

public final class ExportActionCallback implements IdentitiesFragment.MenuButtonAction {

    public final IdentitiesFragment fragment;

    public ExportActionCallback(IdentitiesFragment identitiesFragment) {
        this.fragment = identitiesFragment;
    }

    @Override
    public final void onAction() {
        IdentitiesFragment.showNewIdentityFragmentStatic(this.fragment);
    }
}
