package com.valmenex.terminal.transport.ssh.mosh;

/**
 * Told when the command that starts the mosh server fails.
 */
public interface MoshCommandErrorListener {
    void onError(int requestType, int errorCode, String message);
}
