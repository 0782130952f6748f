/*
 * Passes the success signal of a SuccessCallback on to onRequestSucceeded of the container
 * captured at construction, so the container learns when the request finished.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import com.server.auditor.ssh.client.utils.groupdialogs.SuccessCallback;

public final class ReloadOnSuccessCallback implements SuccessCallback {
    public final ContainerViewMode fragment;

    public ReloadOnSuccessCallback(ContainerViewMode containerViewMode) {
        this.fragment = containerViewMode;
    }

    @Override
    public final void onSuccess() {
        this.fragment.onRequestSucceeded();
    }
}
