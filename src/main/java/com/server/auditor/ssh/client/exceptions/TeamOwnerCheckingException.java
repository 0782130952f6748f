package com.server.auditor.ssh.client.exceptions;

/**
 * Checking the team owner failed.
 */
public class TeamOwnerCheckingException extends RuntimeException {
    public TeamOwnerCheckingException() {
        super();
    }
}
