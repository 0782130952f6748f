package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.widget.InputValidators.InputValidator;

/**
 * Stateless validator shared as one instance. It delegates public key checks to
 * SshKeyManagerChangeActivity.isPublicKeyValid.
 */
public final class ChangeStringPredicateC implements InputValidator<String> {
    public static final ChangeStringPredicateC instance = new ChangeStringPredicateC();

    private ChangeStringPredicateC() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(String value) {
        return SshKeyManagerChangeActivity.isPublicKeyValid(value);
    }
}
