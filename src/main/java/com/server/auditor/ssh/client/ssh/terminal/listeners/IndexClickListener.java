/*
 * Forwards a click to TerminalTabController.onIndexClick with the controller, a fixed index and an
 * item view captured at creation, plus the view actually clicked.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public final TerminalTabController controller;
    public final int index;
    public final View itemView;

    public IndexClickListener(TerminalTabController controller, int index, View itemView) {
        this.controller = controller;
        this.index = index;
        this.itemView = itemView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TerminalTabController.onIndexClick(this.controller, this.index, this.itemView, view);
    }
}
