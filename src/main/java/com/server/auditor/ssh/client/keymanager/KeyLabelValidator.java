/*
 * Stateless singleton InputValidator whose isValid hands the label string to the static
 * SshKeyManagerChangeActivity.isLabelValid, so one shared instance serves every check.
 */
package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.widget.InputValidators.InputValidator;

public final class KeyLabelValidator implements InputValidator<String> {
    public static final KeyLabelValidator instance = new KeyLabelValidator();

    private KeyLabelValidator() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(String value) {
        return SshKeyManagerChangeActivity.isLabelValid(value);
    }
}
