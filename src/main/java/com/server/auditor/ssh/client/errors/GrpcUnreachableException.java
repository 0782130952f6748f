package com.server.auditor.ssh.client.errors;

/**
 * The sign-in service could not be reached.
 */
public class GrpcUnreachableException extends RuntimeException {
    public GrpcUnreachableException() {
        super();
    }
}
