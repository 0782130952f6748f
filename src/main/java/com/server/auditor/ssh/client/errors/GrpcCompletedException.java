package com.server.auditor.ssh.client.errors;

/**
 * The sign-in stream completed before the exchange finished.
 */
public class GrpcCompletedException extends RuntimeException {
    public GrpcCompletedException() {
        super();
    }
}
