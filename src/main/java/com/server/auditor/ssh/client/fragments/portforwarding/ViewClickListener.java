/*
 * Click listener that sends the clicked view to the onAddClicked method of its
 * PortForwardingFragment.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {

	public final PortForwardingFragment fragment;

	public ViewClickListener(PortForwardingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.onAddClicked(v);
	}
}
