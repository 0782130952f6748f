package com.server.auditor.ssh.client.fragments.portforwarding;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

/**
 * Forwards each chosen popup menu item to the fragment's onPopupMenuItemClick and returns its
 * boolean, which PopupMenu takes as whether the click was handled.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	public final PortForwardingRuleFragment fragment;

	public MenuItemClickListener(PortForwardingRuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		return fragment.onPopupMenuItemClick(item);
	}
}
