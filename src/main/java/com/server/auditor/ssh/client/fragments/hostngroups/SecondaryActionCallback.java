/*
 * Binds a FragmentCallback to a fragment so that onAction runs the fragment's
 * performSecondaryAction rather than the primary one.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

public final class SecondaryActionCallback implements ContainerViewMode.FragmentCallback {
    public final ContainerViewMode fragment;

    public SecondaryActionCallback(ContainerViewMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        this.fragment.performSecondaryAction();
    }
}
