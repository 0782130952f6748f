/*
 * Wraps the edit fragment's data loading as a Runnable, so posting or scheduling it simply calls
 * loadData.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

public final class LoadDataRunnable implements Runnable
{
    public final HostEditFragment fragment;
    
    public LoadDataRunnable(final HostEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.loadData();
    }
}
