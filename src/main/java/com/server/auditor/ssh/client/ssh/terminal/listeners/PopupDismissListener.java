/*
 * Hands the popup and controller to TerminalTabController.onPopupDismiss when a list popup closes.
 * The popup is captured because onDismiss itself receives no arguments.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners;

import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ListPopupWindow popupWindow;
    public final TerminalTabController controller;

    public PopupDismissListener(ListPopupWindow popupWindow, TerminalTabController controller) {
        this.popupWindow = popupWindow;
        this.controller = controller;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        TerminalTabController.onPopupDismiss(this.popupWindow, this.controller);
    }
}
