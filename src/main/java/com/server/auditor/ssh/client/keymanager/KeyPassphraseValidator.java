/*
 * Stateless singleton InputValidator whose isValid hands the passphrase string to the static
 * SshKeyManagerChangeActivity.isPassphraseValid, so one shared instance serves every check.
 */
package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.widget.InputValidators.InputValidator;

public final class KeyPassphraseValidator implements InputValidator<String> {
    public static final KeyPassphraseValidator instance = new KeyPassphraseValidator();

    private KeyPassphraseValidator() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(String value) {
        return SshKeyManagerChangeActivity.isPassphraseValid(value);
    }
}
