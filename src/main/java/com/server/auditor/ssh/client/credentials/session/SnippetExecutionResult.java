package com.server.auditor.ssh.client.credentials.session;

/**
 * The exit code of the start-up snippet run in a terminal session; -1 until the shell exits.
 */
public class SnippetExecutionResult {
    private int sessionId;
    private int exitCode = -1;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getExitCode() {
        return exitCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public int getStatus() {
        return exitCode;
    }
}
