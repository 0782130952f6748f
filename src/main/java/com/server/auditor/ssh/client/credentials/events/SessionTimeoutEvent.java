package com.server.auditor.ssh.client.credentials.events;

/**
 * Posted when the app goes to the background: open sessions close after timeout milliseconds;
 * a negative timeout keeps them open.
 */
public class SessionTimeoutEvent {
    public final long timeout;

    public SessionTimeoutEvent(long timeout) {
        this.timeout = timeout;
    }
}
