package com.server.auditor.ssh.client.exceptions;

/**
 * A host could not be updated.
 */
public class HostUpdateException extends Exception {
    public HostUpdateException(String message) {
        super(message);
    }
}
