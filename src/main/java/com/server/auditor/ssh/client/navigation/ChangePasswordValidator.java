/*
 * Input validator that casts each value to String and returns the result of
 * ChangePassword.ShowIncorrectOldPasswordErrorAction.requestOldPasswordFocus for the held
 * ChangePassword; a value that is not a String throws ClassCastException.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class ChangePasswordValidator implements InputValidators.InputValidator {
    public final ChangePassword changePassword;

    public ChangePasswordValidator(ChangePassword changePassword) {
        this.changePassword = changePassword;
    }

    @Override
    public final boolean isValid(Object value) {
        return ChangePassword.ShowIncorrectOldPasswordErrorAction.requestOldPasswordFocus(this.changePassword, (String) value);
    }
}
