package com.server.auditor.ssh.client.errors;

/**
 * Sign-in is not available for this account.
 */
public class LoginUnavailableException extends RuntimeException {
    public LoginUnavailableException() {
        super();
    }
}
