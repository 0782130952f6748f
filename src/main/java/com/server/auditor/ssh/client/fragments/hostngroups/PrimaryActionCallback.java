/*
 * Binds a FragmentCallback to a fragment so that onAction runs the fragment's
 * performPrimaryAction.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

public final class PrimaryActionCallback implements ContainerViewMode.FragmentCallback {
    public final ContainerViewMode fragment;

    public PrimaryActionCallback(ContainerViewMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        this.fragment.performPrimaryAction();
    }
}
