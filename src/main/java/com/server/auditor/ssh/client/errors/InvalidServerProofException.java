package com.server.auditor.ssh.client.errors;

/**
 * The server's proof of the password did not match.
 */
public class InvalidServerProofException extends RuntimeException {
    public InvalidServerProofException() {
        super();
    }
}
