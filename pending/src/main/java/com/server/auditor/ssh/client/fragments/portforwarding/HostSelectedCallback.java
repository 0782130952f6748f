/*
 * Bridges the host picker's HostSelectionListener to a PortForwardingRuleFragment, handing each
 * host the picker reports unchanged to the onHostSelected method of the fragment given at
 * construction.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment;
import com.server.auditor.ssh.client.models.Host;

public final class HostSelectedCallback implements HostListFragment.HostSelectionListener {

	public final PortForwardingRuleFragment fragment;

	public HostSelectedCallback(PortForwardingRuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onHostSelected(Host host) {
		fragment.onHostSelected(host);
	}
}
