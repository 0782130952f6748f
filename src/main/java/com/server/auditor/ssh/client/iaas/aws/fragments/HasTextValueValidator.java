/*
 * Stateless validator shared through INSTANCE; it casts each value to String and delegates the
 * check to AwsBucketsFragment.invokeHasTextValue.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class HasTextValueValidator implements InputValidator {
    public static final HasTextValueValidator INSTANCE = new HasTextValueValidator();

    private HasTextValueValidator() {
    }

    @Override
    public final boolean isValid(Object value) {
        return AwsBucketsFragment.invokeHasTextValue((String) value);
    }
}
