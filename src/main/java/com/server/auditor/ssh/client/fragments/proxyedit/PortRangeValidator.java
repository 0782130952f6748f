/*
 * Same test as PortFormatValidator, with empty text allowed and parsed values below 65536
 * accepted; ProxyEditFragment uses it in areFieldsValid, where no error message is shown.
 */
package com.server.auditor.ssh.client.fragments.proxyedit;

import android.text.TextUtils;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class PortRangeValidator implements InputValidator {
    public static final PortRangeValidator INSTANCE = new PortRangeValidator();

    private PortRangeValidator() {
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
