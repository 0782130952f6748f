package com.server.auditor.ssh.client.exceptions;

/**
 * A sign-up request failed.
 */
public class SignUpRequestException extends RuntimeException {
    public SignUpRequestException() {
        super();
    }
}
