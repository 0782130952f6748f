/*
 * Forwards each checked-state change of a compound button to GroupEditFragment.onCheckedChange,
 * passing the button and new state unchanged.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	public final GroupEditFragment fragment;

	public CheckChangeListener(GroupEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		fragment.onCheckedChange(button, isChecked);
	}
}
