package com.server.auditor.ssh.client.errors;

/**
 * The sign-in exchange failed.
 */
public class GrpcLoginException extends RuntimeException {
    public GrpcLoginException() {
        super();
    }
}
