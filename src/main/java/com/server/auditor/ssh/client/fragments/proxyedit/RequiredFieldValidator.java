/*
 * Fails on null or empty String values; validateForm runs it first, so an empty host reports
 * required_field before any format check.
 */
package com.server.auditor.ssh.client.fragments.proxyedit;

import android.text.TextUtils;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class RequiredFieldValidator implements InputValidator {
    public static final RequiredFieldValidator INSTANCE = new RequiredFieldValidator();

    private RequiredFieldValidator() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return !TextUtils.isEmpty((String) obj);
    }
}
