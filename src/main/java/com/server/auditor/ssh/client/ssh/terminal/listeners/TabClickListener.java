/*
 * Forwards a click to TerminalTabController.onTabClick with the TabLayout tab captured at creation
 * and the clicked view.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabClickListener implements View.OnClickListener {
    public final TabLayout.Tab tab;

    public TabClickListener(TabLayout.Tab tab) {
        this.tab = tab;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TerminalTabController.onTabClick(this.tab, view);
    }
}
