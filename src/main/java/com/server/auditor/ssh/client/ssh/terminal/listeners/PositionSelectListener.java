package com.server.auditor.ssh.client.ssh.terminal.listeners;

import com.server.auditor.ssh.client.ssh.terminal.TerminalFragment;

import java.util.List;

/**
 * Binds a tab list selection to the controller. The index, items and count are captured when the
 * listener is created, while position is the one chosen in the list.
 */
public final class PositionSelectListener implements TabSpinnerAdapter.OnTabSelectedListener {
    public final TerminalTabController controller;
    public final int index;
    public final TerminalFragment terminalFragment;
    public final List items;
    public final int count;

    public PositionSelectListener(TerminalTabController controller, int index, TerminalFragment terminalFragment, List items, int count) {
        this.controller = controller;
        this.index = index;
        this.terminalFragment = terminalFragment;
        this.items = items;
        this.count = count;
    }

    @Override // com.server.auditor.ssh.client.ssh.terminal.listeners.TabSpinnerAdapter.OnTabSelectedListener
    public final void onTabSelected(int position) {
        TerminalTabController.onTabListItemSelected(this.controller, this.index, this.terminalFragment, this.items, this.count, position);
    }
}
