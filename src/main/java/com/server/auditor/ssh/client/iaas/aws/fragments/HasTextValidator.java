/*
 * Stateless validator shared through INSTANCE; it casts each value to String and delegates the
 * check to AwsBucketsFragment.invokeHasText.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class HasTextValidator implements InputValidator {
    public static final HasTextValidator INSTANCE = new HasTextValidator();

    private HasTextValidator() {
    }

    @Override
    public final boolean isValid(Object value) {
        return AwsBucketsFragment.invokeHasText((String) value);
    }
}
