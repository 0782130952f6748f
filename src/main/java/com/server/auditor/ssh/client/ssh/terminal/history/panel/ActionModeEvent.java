package com.server.auditor.ssh.client.ssh.terminal.history.panel;

/**
 * Posted when the history page's selection mode starts (true) or ends (false).
 */
public class ActionModeEvent {
    public final boolean active;

    public ActionModeEvent(boolean active) {
        this.active = active;
    }
}
