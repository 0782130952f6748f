package com.server.auditor.ssh.client.errors;

/**
 * The account uses an encryption schema this client cannot handle.
 */
public class EncryptionSchemaException extends RuntimeException {
    public EncryptionSchemaException() {
        super();
    }
}
