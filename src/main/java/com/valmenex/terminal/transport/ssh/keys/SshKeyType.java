package com.valmenex.terminal.transport.ssh.keys;

/**
 * SSH key algorithms; the ordinal is the key generator's type code.
 */
public enum SshKeyType {
    NONE, RSA, DSA, ECDSA, ED25519
}
