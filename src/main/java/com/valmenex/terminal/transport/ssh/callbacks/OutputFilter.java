package com.valmenex.terminal.transport.ssh.callbacks;

/**
 * Looks at a command's output; returns true when it has what it waited for.
 */
public interface OutputFilter {
    boolean apply(String output);
}
