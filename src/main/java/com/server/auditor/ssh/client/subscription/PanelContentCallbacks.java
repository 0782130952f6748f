package com.server.auditor.ssh.client.subscription;

/**
 * A terminal side panel's content: menu items, hiding and input focus.
 */
public interface PanelContentCallbacks {
    boolean dispatchMenuItem(int itemType);

    void onPanelHidden();

    void requestInputFocus();
}
