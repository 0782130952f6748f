package com.server.auditor.ssh.client.keystorage;

/**
 * The stored app data cannot be read, so the app stays locked.
 */
public class AppLockedException extends RuntimeException {
    public AppLockedException(String message) {
        super(message);
    }
}
