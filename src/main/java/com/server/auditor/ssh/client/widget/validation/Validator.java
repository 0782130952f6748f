package com.server.auditor.ssh.client.widget.validation;

import com.server.auditor.ssh.client.widget.InputValidator;

/**
 * A test on a field's value under the name validate; it is an InputValidator, so a FieldValidator runs it too.
 */
public interface Validator<T> extends InputValidator<T> {
    boolean validate(T value);

    @Override
    default boolean isValid(T value) {
        return validate(value);
    }
}
