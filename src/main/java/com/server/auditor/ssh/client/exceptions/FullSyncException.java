package com.server.auditor.ssh.client.exceptions;

/**
 * The full sync failed.
 */
public class FullSyncException extends RuntimeException {
    public FullSyncException() {
        super();
    }
}
