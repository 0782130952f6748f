package com.valmenex.terminal.transport.ssh.listeners;

/**
 * Told when an SSH client connects, disconnects or fails.
 */
public interface OnClientStateChangedListener {
    void onConnected();

    void onDisconnected();

    void onFailed(int errorType, int errorCode, String message);
}
