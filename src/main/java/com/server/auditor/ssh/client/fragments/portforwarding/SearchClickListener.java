/*
 * Click listener that passes the clicked view to the onRuleTypeClick method of its fragment.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {

	public final PortForwardingRuleFragment fragment;

	public SearchClickListener(PortForwardingRuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.onRuleTypeClick(v);
	}
}
