package com.valmenex.terminal.transport.ssh.cli.types;

/**
 * The remote login shell.
 */
public enum CliType {
    unknown, bash, zsh
}
