/*
 * Encrypts and decrypts text with AES-GCM under one 256-bit device key, which deviceKey reads from
 * the app's key-value storage and creates on first use. Each call fetches the key anew, and
 * encrypt draws a fresh random nonce every time, so the same text gives a different value on each
 * call. Cryptographic and Base64 failures come out as IllegalStateException rather than a checked
 * exception.
 */
package com.server.auditor.ssh.client.security;

import android.util.Base64;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import com.server.auditor.ssh.client.security.crypto.Cryptor;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM under a key made once for this device and kept in the app's key storage. A value is
 * stored as Base64 of the 12-byte nonce followed by the ciphertext; null stays null.
 */
public final class CryptorImpl implements Cryptor {
    private static final String KEY_NAME = "local_database_key";
    private static final int NONCE_LENGTH = 12;

    /**
     * Synchronized so that two first calls on an empty storage cannot each generate and store a
     * different key, which would leave values sealed under the first key unreadable.
     */
    private static synchronized SecretKeySpec deviceKey() {
        KeyValueStorage storage = AppSettings.getInstance().getKeyValueStorage();
        byte[] key = storage.get(KEY_NAME, new byte[0]);
        // An absent or empty entry means no key has been made yet, and 32 random bytes then give
        // an AES-256 key.
        if (key == null || key.length == 0) {
            key = new byte[32];
            new SecureRandom().nextBytes(key);
            storage.put(KEY_NAME, key);
        }
        return new SecretKeySpec(key, "AES");
    }

    @Override
    public String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] nonce = new byte[NONCE_LENGTH];
            // A new random nonce on each call keeps a nonce from being reused under the same key,
            // which GCM requires.
            new SecureRandom().nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, deviceKey(), new GCMParameterSpec(128, nonce));
            // doFinal appends the 16-byte tag, so "hi" gives 18 bytes, 30 with the nonce, and 40
            // Base64 characters.
            byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(ByteBuffer.allocate(nonce.length + sealed.length).put(nonce).put(sealed).array(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String decrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The nonce is read back from the first 12 bytes. Bad Base64, a value too short for
            // the nonce, or a failed tag check each end in IllegalStateException.
            cipher.init(Cipher.DECRYPT_MODE, deviceKey(), new GCMParameterSpec(128, data, 0, NONCE_LENGTH));
            return new String(cipher.doFinal(data, NONCE_LENGTH, data.length - NONCE_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException(e);
        }
    }
}
