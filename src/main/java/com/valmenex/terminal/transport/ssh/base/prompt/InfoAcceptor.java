package com.valmenex.terminal.transport.ssh.base.prompt;

/**
 * The answer to a prompt shown to the user: accepted or declined.
 */
public interface InfoAcceptor {
    void accept();

    void decline();
}
