/*
 * Stores byte arrays in a KeyValueRepository as Base64 text, without encryption, under the SHA-256
 * string of each key. put hashes the key and writes the NO_WRAP Base64 of the value; get hashes
 * the same key and decodes it. remove deletes the entry under that same hashed key, and
 * putUnsupported always throws.
 */
package com.server.auditor.ssh.client.pincode;

import android.util.Base64;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.security.CryptoUtils;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;

public final class Base64KeyValueStorage extends KeyValueStorage {
    private final KeyValueRepository repository;

    public Base64KeyValueStorage(KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");
        this.repository = keyValueRepository;
    }

    /**
     * NO_WRAP is used for both decoding and encoding, so stored strings carry no line breaks and
     * decode back to the exact bytes written.
     */
    private final byte[] decodeBase64(String input) {
        byte[] decode = Base64.decode(input, Base64.NO_WRAP);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(input, Base64.NO_WRAP)");
        return decode;
    }

    private final String encodeBase64(byte[] input) {
        String encodeToString = Base64.encodeToString(input, Base64.NO_WRAP);
        Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(input, Base64.NO_WRAP)");
        return encodeToString;
    }

    @Override
    public KeyValueRepository getRepository() {
        return this.repository;
    }

    /**
     * There is nothing to set up here, but KeyStorageSelector calls initialize right after
     * construction, so the method must stay callable.
     */
    @Override
    public void initialize() {
    }

    @Override
    public byte[] get(String key, byte[] defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        String hashedKey = CryptoUtils.getSHA256(key);
        // A missing entry and an empty stored string both fall through to defaultValue. So does a
        // value that Base64 cannot decode, because the catch below swallows the error.
        String storedValue = getRepository().getString(hashedKey, "");
        if (!(storedValue == null || storedValue.length() == 0)) {
            try {
                return decodeBase64(storedValue);
            } catch (Throwable th) {
                // undecodable value: fall back to the default
            }
        }
        return defaultValue;
    }

    @Override
    public void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String hashedKey = CryptoUtils.getSHA256(key);
        // The key is hashed exactly as in put and get, which is what lets remove reach the entry
        // that put wrote.
        getRepository().edit().remove(hashedKey).apply();
    }

    @Override
    public void put(String key, byte[] value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        String hashedKey = CryptoUtils.getSHA256(key);
        getRepository().edit().putString(hashedKey, encodeBase64(value)).apply();
    }

    @Override
    public void putUnsupported(String key, byte[] value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // This method always throws, whatever the arguments, so callers have to use put instead.
        throw new IllegalStateException("do not use this function");
    }
}
