package com.server.auditor.ssh.client.ssh.terminal.history.panel;

/**
 * Posted when the panel's action view (search) shows or hides.
 */
public class ActionViewVisibilityEvent {
    private final boolean visible;

    public ActionViewVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
