package com.server.auditor.ssh.client.fragments.history;

/**
 * State of a connection in the history: its name is what the history shows.
 */
public enum ConnectionStatus {
    unknown, connecting, success, failed, canceled
}
