/*
 * Stateless input validator shared through one static instance; it casts the checked value to
 * String and returns ChangePassword.isPasswordValid for it.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class ChangePasswordStaticPredicate implements InputValidator {
    public static final ChangePasswordStaticPredicate instance = new ChangePasswordStaticPredicate();

    private ChangePasswordStaticPredicate() {
    }

    @Override
    public final boolean isValid(Object value) {
        // A value that is not a String throws ClassCastException rather than failing validation.
        return ChangePassword.isPasswordValid((String) value);
    }
}
