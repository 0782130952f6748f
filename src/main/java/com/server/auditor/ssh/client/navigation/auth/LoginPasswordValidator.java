/*
 * Stateless shared validator that casts each value to String and returns Login.isPasswordValid for
 * it; one INSTANCE serves all callers.
 */
package com.server.auditor.ssh.client.navigation.auth;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class LoginPasswordValidator implements InputValidators.InputValidator {
    public static final LoginPasswordValidator INSTANCE = new LoginPasswordValidator();

    private LoginPasswordValidator() {
    }

    public final boolean isValid(Object value) {
        return Login.isPasswordValid((String) value);
    }
}
