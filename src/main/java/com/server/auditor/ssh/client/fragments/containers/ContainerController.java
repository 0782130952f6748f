package com.server.auditor.ssh.client.fragments.containers;

import android.view.View;

/**
 * What a list hosted in the main window asks of its host: open quick connect (from the tapped
 * bar, or from a hotkey with no anchor) or a serial connection.
 */
public interface ContainerController {
    void openQuickConnect(View anchor);

    void openSerialConnection();
}
