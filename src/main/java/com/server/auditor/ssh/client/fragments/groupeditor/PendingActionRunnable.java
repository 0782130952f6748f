/*
 * Runnable that calls onPendingAction on the GroupEditFragment given at construction each time it
 * runs.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

public final class PendingActionRunnable implements Runnable {

	public final GroupEditFragment fragment;

	public PendingActionRunnable(GroupEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.onPendingAction();
	}
}
