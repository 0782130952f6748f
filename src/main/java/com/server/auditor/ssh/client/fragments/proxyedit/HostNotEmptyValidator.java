/*
 * Passes when the String value is neither null nor empty, as TextUtils.isEmpty decides;
 * ProxyEditFragment uses its single INSTANCE for the silent host check.
 */
package com.server.auditor.ssh.client.fragments.proxyedit;

import android.text.TextUtils;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class HostNotEmptyValidator implements InputValidator {
    public static final HostNotEmptyValidator INSTANCE = new HostNotEmptyValidator();

    private HostNotEmptyValidator() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return !TextUtils.isEmpty((String) obj);
    }
}
