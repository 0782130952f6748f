/*
 * Click listener for a key shown as pro-only, passing its command to
 * ShortcutsAdapter.onProItemClick, which ends in the adapter's pro-item callback.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import android.view.View;

public final class ProItemClickListener implements View.OnClickListener {
    public final ShortcutsAdapter adapter;
    public final String command;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShortcutsAdapter.onProItemClick(this.adapter, this.command, view);
    }

    public ProItemClickListener(ShortcutsAdapter adapter, String command) {
        this.adapter = adapter;
        this.command = command;
    }
}
