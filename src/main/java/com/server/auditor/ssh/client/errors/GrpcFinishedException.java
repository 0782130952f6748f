package com.server.auditor.ssh.client.errors;

/**
 * The sign-in stream was already finished.
 */
public class GrpcFinishedException extends RuntimeException {
    public GrpcFinishedException() {
        super();
    }
}
