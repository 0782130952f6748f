package com.valmenex.terminal.transport.ssh.exec;

/**
 * Told when the queued exec commands have all run.
 */
public interface OnExecCommandFinished {
    void onFinished();
}
