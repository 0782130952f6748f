package com.server.auditor.ssh.client.synchronization;

/**
 * Posted when a purchased subscription could not be restored; carries the reason.
 */
public class SubscriptionNotRestoredEvent {
    private final String message;

    public SubscriptionNotRestoredEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
