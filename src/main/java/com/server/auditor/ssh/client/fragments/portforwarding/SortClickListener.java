/*
 * Click listener that forwards the clicked view to the fragment's onBoundAddressHelpClick.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import android.view.View;

public final class SortClickListener implements View.OnClickListener {

	public final PortForwardingRuleFragment fragment;

	public SortClickListener(PortForwardingRuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.onBoundAddressHelpClick(v);
	}
}
