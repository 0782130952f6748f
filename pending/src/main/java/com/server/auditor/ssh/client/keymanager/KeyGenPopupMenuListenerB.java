/*
 * Popup menu listener that routes each item click, with the captured activity, to
 * SshKeyGenActivity.onKeySizeMenuItemClick and returns its boolean, which tells the menu whether
 * the click was consumed.
 */
package com.server.auditor.ssh.client.keymanager;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

public final class KeyGenPopupMenuListenerB implements PopupMenu.OnMenuItemClickListener {
    public final SshKeyGenActivity activity;

    public KeyGenPopupMenuListenerB(SshKeyGenActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return SshKeyGenActivity.onKeySizeMenuItemClick(this.activity, menuItem);
    }
}
