/*
 * Forwards clicks on the header's action-menu button to the presenter's onButtonClick, which opens
 * the path search bar.
 */
package com.server.auditor.ssh.client.sftp.adapters;

import android.view.View;

public final class ActionMenuClickListener implements View.OnClickListener {

	private final SftpHeaderPresenter controller;

	public ActionMenuClickListener(SftpHeaderPresenter controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.onButtonClick(v);
	}
}
