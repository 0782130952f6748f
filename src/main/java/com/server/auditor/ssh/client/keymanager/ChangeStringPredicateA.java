package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.widget.InputValidators.InputValidator;

/**
 * Stateless validator shared as one instance. It delegates label checks to
 * SshKeyManagerChangeActivity.isLabelValid.
 */
public final class ChangeStringPredicateA implements InputValidator<String> {
    public static final ChangeStringPredicateA instance = new ChangeStringPredicateA();

    private ChangeStringPredicateA() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(String value) {
        return SshKeyManagerChangeActivity.isLabelValid(value);
    }
}
