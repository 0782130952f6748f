package com.server.auditor.ssh.client.synchronization;

/**
 * Posted on the event bus when no purchase could be restored to the account; the message tells why.
 */
public class SubscriptionNotRestoredEvent {
    private final String message;

    public SubscriptionNotRestoredEvent(String message) {
        this.message = message;
    }
}
