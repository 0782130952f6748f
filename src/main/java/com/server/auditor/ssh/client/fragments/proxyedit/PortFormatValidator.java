/*
 * Accepts port text that is null or empty, or that parses to below 65536: "8080" passes, "70000"
 * fails, and "abc" or an overflowing digit string fails through NumberFormatException.
 */
package com.server.auditor.ssh.client.fragments.proxyedit;

import android.text.TextUtils;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class PortFormatValidator implements InputValidator {
    public static final PortFormatValidator INSTANCE = new PortFormatValidator();

    private PortFormatValidator() {
    }

    @Override
    public final boolean isValid(Object obj) {
        try {
            return TextUtils.isEmpty((String) obj) || Integer.parseInt((String) obj) < 65536;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
