package com.server.auditor.ssh.client.ssh.terminal.panel.events;

/**
 * Posted when the snippets list asks the panel to show (true) or leave (false) the history page.
 */
public class HistoryPanelEvent {
    public final boolean show;

    public HistoryPanelEvent(boolean show) {
        this.show = show;
    }
}
