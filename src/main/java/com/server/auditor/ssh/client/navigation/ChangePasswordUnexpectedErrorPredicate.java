/*
 * Turns an InputValidator check into a call to
 * ChangePassword.ShowUnexpectedErrorAction.requestOldPasswordFocus. It passes the ChangePassword
 * captured at construction and the checked value, and returns that call's boolean as the
 * validation result.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.widget.InputValidator;

/**
 * Validator that passes the input to ChangePassword.ShowUnexpectedErrorAction; a non-String
 * argument throws ClassCastException.
 */
public final class ChangePasswordUnexpectedErrorPredicate implements InputValidator {
    /**
     * Passed unchanged to every check; no method reassigns it.
     */
    public final ChangePassword changePassword;

    public ChangePasswordUnexpectedErrorPredicate(ChangePassword changePassword) {
        this.changePassword = changePassword;
    }

    @Override
    public final boolean isValid(Object value) {
        return ChangePassword.ShowUnexpectedErrorAction.requestOldPasswordFocus(this.changePassword, (String) value);
    }
}
