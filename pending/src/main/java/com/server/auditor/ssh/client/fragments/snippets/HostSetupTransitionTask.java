/*
 * Wraps a call to HostGroupPathPanel.callSetupTransition for the stored panel in a Runnable, so
 * the call can be handed to anything that runs Runnables.
 */
package com.server.auditor.ssh.client.fragments.snippets;

public final class HostSetupTransitionTask implements Runnable {
    public final HostGroupPathPanel panel;

    public HostSetupTransitionTask(HostGroupPathPanel hostGroupPathPanel) {
        this.panel = hostGroupPathPanel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HostGroupPathPanel.callSetupTransition(this.panel);
    }
}
