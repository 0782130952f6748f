package com.server.auditor.ssh.client.credentials.events;

/**
 * Posted when a screen of the app comes to the front; a running background-close timer stops.
 */
public class SessionStartEvent {
}
