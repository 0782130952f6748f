/*
 * Captures a fragment and a HistoryChangedEvent so their handling can be deferred. When run, it
 * passes the event to the fragment's onHistoryUpdatedEvent on whichever thread runs it.
 */
package com.server.auditor.ssh.client.fragments.history;

public final class HistoryDeferredEventTask implements Runnable {
    public final HistoryFragment fragment;
    public final HistoryChangedEvent event;

    public HistoryDeferredEventTask(HistoryFragment historyFragment, HistoryChangedEvent historyChangedEvent) {
        this.fragment = historyFragment;
        this.event = historyChangedEvent;
    }

    @Override
    public final void run() {
        this.fragment.onHistoryUpdatedEvent(this.event);
    }
}
