/*
 * Exposes MasterPassword.isPasswordNotEmpty as one shared, stateless InputValidator; isValid casts
 * its argument to String, so a non-String value throws ClassCastException.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class MasterPasswordValidator implements InputValidators.InputValidator {
    public static final MasterPasswordValidator instance = new MasterPasswordValidator();

    private MasterPasswordValidator() {
    }

    @Override
    public final boolean isValid(Object value) {
        return MasterPassword.isPasswordNotEmpty((String) value);
    }
}
