package com.server.auditor.ssh.client.exceptions;

/**
 * Checking the account's devices failed.
 */
public class CheckingDevicesException extends RuntimeException {
    public CheckingDevicesException() {
        super();
    }
}
