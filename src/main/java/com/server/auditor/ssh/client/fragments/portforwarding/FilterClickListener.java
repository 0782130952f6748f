/*
 * Click listener that forwards the clicked view to the onRuleHelpClick method of the fragment it
 * was constructed with.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {

	public final PortForwardingRuleFragment fragment;

	public FilterClickListener(PortForwardingRuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.onRuleHelpClick(v);
	}
}
