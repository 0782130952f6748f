/*
 * Stateless singleton validator that casts its input to String and returns the result of
 * IdentityEditorLayout.access$23200 for that value.
 */
package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class IdentityUsernameValidator implements InputValidators.InputValidator {
    public static final IdentityUsernameValidator INSTANCE = new IdentityUsernameValidator();

    private IdentityUsernameValidator() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here, while null passes the cast
        // unchanged.
        return IdentityEditorLayout.access$23200((String) obj);
    }
}
