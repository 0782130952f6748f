package com.server.auditor.ssh.client.events.connections;

/**
 * Posted on the event bus when sessions were opened or closed.
 */
public class ConnectionsChangedEvent {
}
