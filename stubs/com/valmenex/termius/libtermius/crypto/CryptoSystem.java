package com.valmenex.termius.libtermius.crypto;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the replacement of the native library's data encryption (the JNI library can't be had):
 * encrypts and decrypts with one 256-bit key by AES-GCM. A ciphertext is the version byte (4), a
 * 12-byte nonce, then the sealed data. Failures return null and set lastError: 1 the input is not
 * a ciphertext of this version, 2 the key does not open it, 3 no key (disposed); a system whose
 * set-up failed keeps the set-up's error.
 */
public class CryptoSystem {
    static final int VERSION = 4;
    static final int ERROR_FORMAT = 1;
    static final int ERROR_KEY = 2;
    static final int ERROR_NO_KEY = 3;
    private static final int NONCE_LENGTH = 12;

    private byte[] key;
    private int lastError;

    CryptoSystem(byte[] key, int error) {
        this.key = key;
        this.lastError = key == null && error == 0 ? ERROR_NO_KEY : error;
    }

    public byte[] encrypt(byte[] data) {
        if (key == null) {
            lastError = lastError == 0 ? ERROR_NO_KEY : lastError;
            return null;
        }
        try {
            byte[] out = new byte[1 + NONCE_LENGTH];
            out[0] = VERSION;
            byte[] nonce = new byte[NONCE_LENGTH];
            Utils.RANDOM.nextBytes(nonce);
            System.arraycopy(nonce, 0, out, 1, NONCE_LENGTH);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(data);
            out = Arrays.copyOf(out, out.length + sealed.length);
            System.arraycopy(sealed, 0, out, 1 + NONCE_LENGTH, sealed.length);
            lastError = 0;
            return out;
        } catch (Exception e) {
            lastError = ERROR_KEY;
            return null;
        }
    }

    public byte[] decrypt(byte[] ciphertext) {
        if (key == null) {
            lastError = lastError == 0 ? ERROR_NO_KEY : lastError;
            return null;
        }
        if (Utils.getVersionFromCiphertext(ciphertext) != VERSION || ciphertext.length < 1 + NONCE_LENGTH + 16) {
            lastError = ERROR_FORMAT;
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(128, ciphertext, 1, NONCE_LENGTH));
            byte[] data = cipher.doFinal(ciphertext, 1 + NONCE_LENGTH, ciphertext.length - 1 - NONCE_LENGTH);
            lastError = 0;
            return data;
        } catch (Exception e) {
            lastError = ERROR_KEY;
            return null;
        }
    }

    public int getLastError() {
        return lastError;
    }

    /** The last error, after the key has been wiped. */
    public int getLastErrorAndDispose() {
        dispose();
        return lastError;
    }

    public void dispose() {
        if (key != null) {
            Arrays.fill(key, (byte) 0);
            key = null;
        }
    }
}
