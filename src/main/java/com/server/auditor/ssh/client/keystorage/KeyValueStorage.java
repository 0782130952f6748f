package com.server.auditor.ssh.client.keystorage;

import com.server.auditor.ssh.client.app.KeyValueRepository;

/**
 * Byte values kept in a preference repository. The storages name their primitives differently
 * (get or getBytes, put or putBytes, putRaw, storeEncrypted or putUnsupported, remove or delete,
 * init or initialize); each subclass overrides one name of each pair and the others lead to it.
 * Keys passed to get and put may be transformed by the storage; putRaw stores under the key as
 * given.
 */
public abstract class KeyValueStorage {
    public abstract KeyValueRepository getRepository();

    public byte[] get(String key, byte[] defaultValue) {
        return getBytes(key, defaultValue);
    }

    public byte[] getBytes(String key, byte[] defaultValue) {
        return get(key, defaultValue);
    }

    public byte[] getByteArray(String key, byte[] defaultValue) {
        return get(key, defaultValue);
    }

    public byte[] getData(String key, byte[] defaultValue) {
        return get(key, defaultValue);
    }

    public byte[] load(String key, byte[] defaultValue) {
        return get(key, defaultValue);
    }

    public byte[] read(String key, byte[] defaultValue) {
        return get(key, defaultValue);
    }

    public void put(String key, byte[] value) {
        putBytes(key, value);
    }

    public void putBytes(String key, byte[] value) {
        put(key, value);
    }

    public void save(String key, byte[] value) {
        put(key, value);
    }

    public void write(String key, byte[] value) {
        put(key, value);
    }

    public void putRaw(String key, byte[] value) {
        storeEncrypted(key, value);
    }

    public void storeEncrypted(String key, byte[] value) {
        putUnsupported(key, value);
    }

    public void putUnsupported(String key, byte[] value) {
        throw new UnsupportedOperationException("raw writes are not supported by this storage");
    }

    public void remove(String key) {
        delete(key);
    }

    public void delete(String key) {
        throw new UnsupportedOperationException("remove is not supported by this storage");
    }

    public void initialize() {
        init();
    }

    public void init() {
    }

    public void clear() {
    }
}
