package com.server.auditor.ssh.client.security.crypto;

/**
 * Turns a stored column's text into ciphertext and back.
 */
public interface Cryptor {
    String encrypt(String plainText);

    String decrypt(String cipherText);
}
