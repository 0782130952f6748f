package com.server.auditor.ssh.client.exceptions;

/**
 * Loading the history failed.
 */
public class HistoryLoadingException extends RuntimeException {
    public HistoryLoadingException() {
        super();
    }
}
