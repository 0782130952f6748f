package com.server.auditor.ssh.client.errors;

/**
 * A sign-in request could not be sent.
 */
public class GrpcRequestException extends RuntimeException {
    public GrpcRequestException() {
        super();
    }
}
