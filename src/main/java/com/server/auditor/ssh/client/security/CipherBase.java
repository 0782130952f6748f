package com.server.auditor.ssh.client.security;

import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A cipher of text values. Values of the older local format are a 16-byte IV, the AES-CBC
 * ciphertext and an HMAC-SHA256 of both; decryptBytes checks the HMAC before it decrypts.
 */
public abstract class CipherBase {
    private static final int IV_LENGTH = 16;
    private static final int MAC_LENGTH = 32;

    /** The storage the cipher's keys are kept in; null for a cipher that is given its key. */
    protected final KeyValueStorage keyStorage;

    protected CipherBase(KeyValueStorage keyStorage) {
        this.keyStorage = keyStorage;
    }

    public abstract String encrypt(String text);

    public abstract String decrypt(String text);

    public abstract void logError(Exception error);

    protected String decryptBytes(byte[] data, SecretKeySpec key, SecretKeySpec hmacKey) throws GeneralSecurityException {
        if (data.length < IV_LENGTH + MAC_LENGTH) {
            throw new GeneralSecurityException("The value is too short.");
        }
        int macStart = data.length - MAC_LENGTH;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(hmacKey.getEncoded(), "HmacSHA256"));
        mac.update(data, 0, macStart);
        if (!MessageDigest.isEqual(mac.doFinal(), Arrays.copyOfRange(data, macStart, data.length))) {
            throw new GeneralSecurityException("The value's HMAC does not match.");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, macStart - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
