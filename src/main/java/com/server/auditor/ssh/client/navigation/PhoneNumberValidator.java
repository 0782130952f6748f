/*
 * Stateless validator whose single shared instance delegates every check to
 * EnterPhoneNumberTwoFactorAuth.isPhoneNumberValid.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class PhoneNumberValidator implements InputValidators.InputValidator {
    public static final PhoneNumberValidator INSTANCE;

    static {
        INSTANCE = new PhoneNumberValidator();
    }

    private PhoneNumberValidator() {
    }

    @Override
    public final boolean isValid(Object value) {
        // The value must be a String or null; any other type makes the cast throw
        // ClassCastException.
        return EnterPhoneNumberTwoFactorAuth.isPhoneNumberValid((String) value);
    }
}
