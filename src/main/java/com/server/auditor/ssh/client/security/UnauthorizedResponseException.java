package com.server.auditor.ssh.client.security;

/**
 * The server rejected the request as unauthorized.
 */
public class UnauthorizedResponseException extends RuntimeException {
    public UnauthorizedResponseException(String message) {
        super(message);
    }
}
