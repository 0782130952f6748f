package com.server.auditor.ssh.client.exceptions;

/**
 * The sign-up exchange reached an unexpected state.
 */
public class SignUpStateException extends RuntimeException {
    public SignUpStateException() {
        super();
    }
}
