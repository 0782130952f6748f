/*
 * Shared stateless validator that casts each value to String and accepts it only when
 * Registration.isNotEmpty returns true.
 */
package com.server.auditor.ssh.client.navigation.auth;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class RegistrationEmailValidator implements InputValidators.InputValidator {
    public static final RegistrationEmailValidator INSTANCE = new RegistrationEmailValidator();

    private RegistrationEmailValidator() {
    }

    public final boolean isValid(Object value) {
        return Registration.isNotEmpty((String) value);
    }
}
