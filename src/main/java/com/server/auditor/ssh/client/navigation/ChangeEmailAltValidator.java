/*
 * Exposes ChangeEmail.validateAltInput as one shared, stateless InputValidator; isValid casts its
 * argument to String, so a non-String value throws ClassCastException.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class ChangeEmailAltValidator implements InputValidators.InputValidator {
    public static final ChangeEmailAltValidator instance = new ChangeEmailAltValidator();

    private ChangeEmailAltValidator() {
    }

    @Override
    public final boolean isValid(Object value) {
        return ChangeEmail.validateAltInput((String) value);
    }
}
