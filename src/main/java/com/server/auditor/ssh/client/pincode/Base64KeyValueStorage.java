package com.server.auditor.ssh.client.pincode;

import android.util.Base64;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.security.CryptoUtils;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores values unencrypted as Base64 text, under the SHA-256 of the key. The selector falls back
 * to it when level 0 is recorded or encrypted storage fails while empty.
 */
public final class Base64KeyValueStorage extends KeyValueStorage {
    private final KeyValueRepository repository;

    public Base64KeyValueStorage(KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");
        this.repository = keyValueRepository;
    }

    private final byte[] decodeBase64(String str) {
        // Flag 2 is NO_WRAP, so the text has no line breaks; encode and decode must use the same
        // flag.
        byte[] decode = Base64.decode(str, 2);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(input, Base64.NO_WRAP)");
        return decode;
    }

    private final String encodeBase64(byte[] bArr) {
        String encodeToString = Base64.encodeToString(bArr, 2);
        Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(input, Base64.NO_WRAP)");
        return encodeToString;
    }

    @Override
    public KeyValueRepository getRepository() {
        return this.repository;
    }

    /**
     * No keys or setup are needed.
     */
    @Override
    public void initialize() {
    }

    @Override
    public byte[] get(String str, byte[] bArr) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(bArr, "defaultValue");
        // Keys are hashed, so put, get and remove all have to hash the same way to find an entry.
        String h = CryptoUtils.getSHA256(str);
        String string = getRepository().getString(h, "");
        // A missing or empty entry returns the caller's default.
        if (!(string == null || string.length() == 0)) {
            try {
                return decodeBase64(string);
            } catch (Throwable th) {
                // undecodable value: fall back to the default
            }
        }
        return bArr;
    }

    @Override
    public void remove(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        String h = CryptoUtils.getSHA256(str);
        getRepository().edit().remove(h).apply();
    }

    @Override
    public void put(String str, byte[] bArr) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(bArr, "value");
        String h = CryptoUtils.getSHA256(str);
        getRepository().edit().putString(h, encodeBase64(bArr)).apply();
    }

    @Override
    public void putUnsupported(String str, byte[] bArr) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(bArr, "value");
        // Rejects every call, even when the arguments are valid.
        throw new IllegalStateException("do not use this function");
    }
}
