/*
 * Event posted on the bus after history changes. The no-argument constructor leaves changed false;
 * the other constructor sets it.
 */
package com.server.auditor.ssh.client.fragments.history;

public class HistoryChangedEvent {
    private boolean changed = false;

    public HistoryChangedEvent() {
    }

    public HistoryChangedEvent(boolean anIsChanged) {
        changed = anIsChanged;
    }

    public boolean isChanged() {
        return changed;
    }
}
