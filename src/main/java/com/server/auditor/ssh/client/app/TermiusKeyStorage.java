package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import javax.crypto.SecretKey;

/**
 * Where the end-to-end encryption keeps the account's keys: the personal key pair and its
 * encrypted copy, the team keys, and the keys derived from the password.
 */
public interface TermiusKeyStorage {
    ApiKey getApiKey();

    boolean getHasPersonalKeys();

    boolean isInTeam();

    int getTeamId();

    byte[] getPersonalPublicKey();

    void setPersonalPublicKey(byte[] key);

    byte[] getPersonalPrivateKey();

    void setPersonalPrivateKey(byte[] key);

    byte[] getPublicKey();

    byte[] getPrivateKey();

    byte[] getEncryptedPersonalKey();

    void setEncryptedPersonalKey(byte[] key);

    byte[] getPersonalEncryptionKey();

    byte[] getEncryptedTeamKey();

    void setEncryptedTeamKey(byte[] key);

    byte[] getTeamEncryptionKey();

    byte[] getTeamKey();

    byte[] getTeamPublicKey();

    TermiusKeyStorage setTeamPublicKey(byte[] key);

    SecretKey getEncryptionKey();

    void setEncryptionKey(SecretKey key);

    SecretKey getHmacKey();

    void setHmacKey(SecretKey key);

    void setEncryptedPrivateKey(String encodedKey);

    void setNeedsRefresh(boolean needsRefresh);
}
