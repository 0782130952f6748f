/*
 * Exposes ChangeEmail.validateInput as one shared, stateless InputValidator; isValid casts its
 * argument to String, so a non-String value throws ClassCastException.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class ChangeEmailValidator implements InputValidators.InputValidator {
    public static final ChangeEmailValidator instance = new ChangeEmailValidator();

    private ChangeEmailValidator() {
    }

    @Override
    public final boolean isValid(Object value) {
        return ChangeEmail.validateInput((String) value);
    }
}
