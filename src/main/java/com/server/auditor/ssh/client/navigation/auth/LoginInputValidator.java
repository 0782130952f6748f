/*
 * Stateless shared validator: each value is cast to String and judged by Login.isInputValid, and a
 * value that is not a String throws ClassCastException.
 */
package com.server.auditor.ssh.client.navigation.auth;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class LoginInputValidator implements InputValidators.InputValidator {
    public static final LoginInputValidator INSTANCE = new LoginInputValidator();

    private LoginInputValidator() {
    }

    public final boolean isValid(Object value) {
        return Login.isInputValid((String) value);
    }
}
