/*
 * Stateless singleton validator that accepts an access key only when the value, cast to String, is
 * neither null nor empty.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class AccessKeyValidator implements InputValidator {
    public static final AccessKeyValidator INSTANCE = new AccessKeyValidator();

    private AccessKeyValidator() {
    }

    @Override
    public final boolean isValid(Object value) {
        return AwsImportFragment.isAccessKeyNotEmpty((String) value);
    }
}
