/*
 * Wraps the container's reloadData call in a Runnable, so any code that accepts a Runnable can
 * trigger it.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

public final class ReloadRunnable implements Runnable {
    public final ContainerViewMode fragment;

    public ReloadRunnable(ContainerViewMode containerViewMode) {
        fragment = containerViewMode;
    }

    @Override
    public final void run() {
        fragment.reloadData();
    }
}
