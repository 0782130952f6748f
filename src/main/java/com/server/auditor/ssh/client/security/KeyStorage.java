package com.server.auditor.ssh.client.security;

import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

import java.util.EnumSet;
import java.util.Set;

/**
 * The keys a key generation waits for: it is ready once each key asked for by initKey stands,
 * non-empty, in the encrypted storage under the name the app settings keep it by.
 */
public final class KeyStorage {

    public enum KeyType {
        HMAC("hmac_key"),
        ENCRIPTION("encryption_key");

        private final String storageKey;

        KeyType(String storageKey) {
            this.storageKey = storageKey;
        }
    }

    private final KeyValueStorage storage;
    private final Set<KeyType> awaited = EnumSet.noneOf(KeyType.class);

    public KeyStorage(KeyValueStorage storage) {
        this.storage = storage;
    }

    public synchronized void initKey(KeyType type) {
        awaited.add(type);
    }

    public synchronized boolean isReady() {
        for (KeyType type : awaited) {
            byte[] value = storage.get(type.storageKey, new byte[0]);
            if (value == null || value.length == 0) {
                return false;
            }
        }
        return true;
    }
}
