package com.server.auditor.ssh.client.errors;

/**
 * The sign-in response carried no session key.
 */
public class EmptySessionKeyException extends RuntimeException {
    public EmptySessionKeyException() {
        super();
    }
}
