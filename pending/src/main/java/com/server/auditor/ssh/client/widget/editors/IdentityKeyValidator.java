/*
 * Stateless singleton validator that casts its input to String and returns whatever
 * IdentityEditorLayout.access$23400 reports for that value.
 */
package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class IdentityKeyValidator implements InputValidators.InputValidator {
    public static final IdentityKeyValidator INSTANCE = new IdentityKeyValidator();

    private IdentityKeyValidator() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here, while null passes the cast
        // unchanged.
        return IdentityEditorLayout.access$23400((String) obj);
    }
}
