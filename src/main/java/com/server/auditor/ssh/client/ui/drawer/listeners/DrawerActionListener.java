package com.server.auditor.ssh.client.ui.drawer.listeners;

/**
 * The main window's drawer action: the toolbar's navigation button opens the drawer with it.
 */
public interface DrawerActionListener {
    void onAction();
}
