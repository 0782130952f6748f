package com.valmenex.terminal.transport.ssh.exec;

/**
 * Given an exec command's result; returns whether it was handled.
 */
public interface OnExecCommandResultListener {
    boolean onResult(String result);
}
