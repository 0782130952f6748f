/*
 * Shared validator that casts each value to String and answers with Login.isFieldValid; it holds
 * no state, so one INSTANCE serves every field.
 */
package com.server.auditor.ssh.client.navigation.auth;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class LoginFieldValidator implements InputValidators.InputValidator {
    public static final LoginFieldValidator INSTANCE = new LoginFieldValidator();

    private LoginFieldValidator() {
    }

    public final boolean isValid(Object value) {
        return Login.isFieldValid((String) value);
    }
}
