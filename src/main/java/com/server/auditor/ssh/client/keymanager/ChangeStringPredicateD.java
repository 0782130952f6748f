package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.widget.InputValidators.InputValidator;

/**
 * Stateless validator shared as one instance. It delegates passphrase checks to
 * SshKeyManagerChangeActivity.isPassphraseValid.
 */
public final class ChangeStringPredicateD implements InputValidator<String> {
    public static final ChangeStringPredicateD instance = new ChangeStringPredicateD();

    private ChangeStringPredicateD() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(String value) {
        return SshKeyManagerChangeActivity.isPassphraseValid(value);
    }
}
