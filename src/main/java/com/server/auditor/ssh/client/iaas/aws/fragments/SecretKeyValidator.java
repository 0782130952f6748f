/*
 * Stateless singleton validator that accepts a secret key only when the value, cast to String, is
 * neither null nor empty.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class SecretKeyValidator implements InputValidator {
    public static final SecretKeyValidator INSTANCE = new SecretKeyValidator();

    private SecretKeyValidator() {
    }

    @Override
    public final boolean isValid(Object value) {
        return AwsImportFragment.isSecretKeyNotEmpty((String) value);
    }
}
