/*
 * Adapts SingleSignOnSignIn.isPassphraseValid to the InputValidator interface through one shared
 * stateless instance.
 */
package com.server.auditor.ssh.client.fragments.sso;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class PassphraseValidator implements InputValidators.InputValidator {
    public static final PassphraseValidator INSTANCE = new PassphraseValidator();

    private PassphraseValidator() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(Object obj) {
        // The argument is cast to String, so any other type throws ClassCastException.
        return SingleSignOnSignIn.isPassphraseValid((String) obj);
    }
}
