package com.server.auditor.ssh.client.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex and digest helpers shared by the key storages and the lock screens.
 */
public final class CryptoUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private CryptoUtils() {
    }

    /** Upper-case hex of the UTF-8 bytes of the text. */
    public static String toHex(String text) {
        return toHexString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** The text of UTF-8 bytes, as a password kept in bytes is sent to the REST sign-in. */
    public static String encode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String getSHA256(String text) {
        return digest("SHA-256", text);
    }

    public static String getSHA1(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            return toHexString(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Upper-case hex of the SHA-256 digest of the bytes. */
    public static String getHash(byte[] bytes) {
        try {
            return toHexString(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** UTF-8 bytes of the characters, with no String in between. */
    public static byte[] charsToBytes(char[] chars) {
        java.nio.ByteBuffer buffer = StandardCharsets.UTF_8.encode(java.nio.CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        java.util.Arrays.fill(buffer.array(), (byte) 0);
        return bytes;
    }

    /** Upper-case hex characters of the bytes. */
    public static char[] bytesToHexChars(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return out;
    }

    /** Bytes of a hex text, the form in which the screens hand on a typed password ("6869" -> "hi"). */
    public static byte[] stringToBytes(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (Character.digit(text.charAt(2 * i), 16) << 4 | Character.digit(text.charAt(2 * i + 1), 16));
        }
        return bytes;
    }

    /** Characters of UTF-8 bytes, with no String in between. */
    public static char[] bytesToChars(byte[] bytes) {
        java.nio.CharBuffer buffer = StandardCharsets.UTF_8.decode(java.nio.ByteBuffer.wrap(bytes));
        char[] chars = new char[buffer.remaining()];
        buffer.get(chars);
        java.util.Arrays.fill(buffer.array(), '\0');
        return chars;
    }
}
