package com.server.auditor.ssh.client.exceptions;

/**
 * Loading the history ended with an unknown result.
 */
public class HistoryUnknownException extends RuntimeException {
    public HistoryUnknownException() {
        super();
    }
}
