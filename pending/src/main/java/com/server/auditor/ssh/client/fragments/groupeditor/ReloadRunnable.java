/*
 * Wraps the edit fragment's reload as a Runnable, so posting or scheduling it calls reload on
 * whichever thread runs it.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

public final class ReloadRunnable implements Runnable
{
    public final HostEditFragment fragment;
    
    public ReloadRunnable(final HostEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.reload();
    }
}
