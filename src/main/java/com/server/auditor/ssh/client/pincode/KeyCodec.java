package com.server.auditor.ssh.client.pincode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stores a boolean flag as a digest bound to its storage key, so a value copied from another key
 * or edited by hand reads as neither true nor false.
 */
public final class KeyCodec {

    private KeyCodec() {
    }

    public static String encode(boolean value, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((key + ":" + value).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the flag stored under key, or defaultValue when the stored text is no encoded flag
     * of that key.
     */
    public static boolean decode(String stored, String key, boolean defaultValue) {
        if (encode(true, key).equals(stored)) {
            return true;
        }
        if (encode(false, key).equals(stored)) {
            return false;
        }
        return defaultValue;
    }
}
