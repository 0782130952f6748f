/*
 * Stateless singleton InputValidator whose isValid hands the public key text to the static
 * SshKeyManagerChangeActivity.isPublicKeyValid, so one shared instance serves every check.
 */
package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.widget.InputValidators.InputValidator;

public final class PublicKeyValidator implements InputValidator<String> {
    public static final PublicKeyValidator instance = new PublicKeyValidator();

    private PublicKeyValidator() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(String value) {
        return SshKeyManagerChangeActivity.isPublicKeyValid(value);
    }
}
