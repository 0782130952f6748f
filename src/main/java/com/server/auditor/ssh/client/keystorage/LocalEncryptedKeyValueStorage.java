/*
 * Persists byte arrays in a KeyValueRepository as Base64 strings without line wrapping. putBytes,
 * getBytes and remove first convert the caller's key with CryptoUtils.toHex and then delegate to
 * putRaw, readBytes and removeRaw, which use the key exactly as given. A value written with
 * putBytes must therefore be read back with getBytes, not readBytes. Each write or removal opens
 * and applies its own editor.
 */
package com.server.auditor.ssh.client.keystorage;

import android.util.Base64;

import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.security.CryptoUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LocalEncryptedKeyValueStorage extends KeyValueStorage {
    private final KeyValueRepository repository;

    public LocalEncryptedKeyValueStorage(KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");
        this.repository = keyValueRepository;
    }

    /**
     * Malformed Base64 makes Base64.decode throw; readBytes catches that and returns its default.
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

    @Override
    public void clear() {
    }

    // Public keys are stored under their hex form.
    @Override
    public byte[] getBytes(String key, byte[] defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        String keyHex = CryptoUtils.toHex(key);
        Intrinsics.checkNotNullExpressionValue(keyHex, "keyHex");
        return readBytes(keyHex, defaultValue);
    }

    @Override
    public void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String keyHex = CryptoUtils.toHex(key);
        Intrinsics.checkNotNullExpressionValue(keyHex, "keyHex");
        removeRaw(keyHex);
    }

    @Override
    public void putBytes(String key, byte[] value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        String keyHex = CryptoUtils.toHex(key);
        Intrinsics.checkNotNullExpressionValue(keyHex, "keyHex");
        putRaw(keyHex, value);
    }

    @Override
    public void putRaw(String key, byte[] value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // Each call commits on its own via apply(), so a series of putRaw calls, as in
        // LegacyKeyMigration, becomes several separate asynchronous writes.
        getRepository().edit().putString(key, encodeBase64(value)).apply();
    }

    public byte[] readBytes(String key, byte[] defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        String string = getRepository().getString(key, "");
        // A missing entry reads as "" and maps to defaultValue, as does null. An entry stored from
        // an empty byte array also encodes to "", so it too reads back as defaultValue.
        if (Intrinsics.areEqual(string, "") || Intrinsics.areEqual(string, null)) {
            return defaultValue;
        }
        try {
            return decodeBase64(string);
        } catch (Throwable unused) {
            return defaultValue;
        }
    }

    public void removeRaw(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Removes the key exactly as given, without the hex conversion that remove applies.
        getRepository().edit().remove(key).apply();
    }
}
