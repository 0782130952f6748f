/*
 * Wraps the edit fragment's reloadTask as a Runnable, so posting or scheduling it calls reloadTask
 * on whichever thread runs it.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

public final class ReloadTaskRunnable implements Runnable
{
    public final HostEditFragment fragment;
    
    public ReloadTaskRunnable(final HostEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.reloadTask();
    }
}
