package com.server.auditor.ssh.client.keymigration;

import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

import java.security.KeyStore;

/**
 * Moves secrets kept by an older version of the app into the encrypted storage.
 */
public interface KeyMigration {
    void migrate(KeyStore keyStore, KeyValueStorage keyValueStorage, KeyValueRepository keyValueRepository);
}
