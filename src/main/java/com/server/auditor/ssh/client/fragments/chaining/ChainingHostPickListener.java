/*
 * Receives a host chosen in the host picker list and hands it to the chain editor fragment. The
 * fragment stores it as pending until its views are next built.
 */
package com.server.auditor.ssh.client.fragments.chaining;

import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment.HostSelectionListener;
import com.server.auditor.ssh.client.models.Host;

public final class ChainingHostPickListener implements HostSelectionListener
{
    public final ChainingHostsEditFragment fragment;
    
    public ChainingHostPickListener(final ChainingHostsEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onHostSelected(final Host host) {
        this.fragment.onHostPicked(host);
    }
}
