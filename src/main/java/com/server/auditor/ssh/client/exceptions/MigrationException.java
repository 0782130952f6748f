package com.server.auditor.ssh.client.exceptions;

/**
 * Moving the account to the new encryption failed.
 */
public class MigrationException extends RuntimeException {
    public MigrationException() {
        super();
    }
}
