/*
 * Stateless singleton InputValidator whose isValid hands the private key text to the static
 * SshKeyManagerChangeActivity.isPrivateKeyValid, so one shared instance serves every check.
 */
package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.widget.InputValidators.InputValidator;

public final class PrivateKeyValidator implements InputValidator<String> {
    public static final PrivateKeyValidator instance = new PrivateKeyValidator();

    private PrivateKeyValidator() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(String value) {
        return SshKeyManagerChangeActivity.isPrivateKeyValid(value);
    }
}
