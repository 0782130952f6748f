package com.server.auditor.ssh.client.utils;

/**
 * Format checks of what is typed into the credential fields.
 */
public final class StringValidationUtils {

    private StringValidationUtils() {
    }

    /**
     * A username holds no whitespace; whether one is required is checked apart.
     */
    public static boolean isValidFormat(String text) {
        return text == null || !text.matches("(?s).*\\s.*");
    }
}
