package com.valmenex.terminal.transport.ssh.mosh;

/**
 * Given the output of the command that starts the mosh server; returns whether it was handled.
 */
public interface MoshCommandResultListener {
    boolean onResult(String response);
}
