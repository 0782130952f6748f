/*
 * Wraps one edit text so validators can test its current text, which is read through getText so a
 * null text is tested as an empty string. isValid, check and the validate overload without a
 * message only report the result. The overloads that take a message or resource id also put that
 * message on the field when the test fails.
 */
package com.server.auditor.ssh.client.widget;

import android.widget.EditText;

/**
 * Runs validators on an edit text; validate shows the given error message when the test fails.
 */
public class FieldValidator {
    private final EditText editText;

    public FieldValidator(EditText editText) {
        this.editText = editText;
    }

    private String getText() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public boolean isValid(InputValidator validator) {
        return validator.isValid(getText());
    }

    public boolean check(InputValidator<String> validator) {
        return isValid(validator);
    }

    public boolean validate(InputValidator<String> validator) {
        return isValid(validator);
    }

    public boolean validate(int errorResId, InputValidator<String> validator) {
        return validateWithMessage(editText.getContext().getString(errorResId), validator);
    }

    public boolean validateWithMessage(String errorMessage, InputValidator<String> validator) {
        if (isValid(validator)) {
            return true;
        }
        // The error is only set on failure; a passing test leaves any earlier error on the field
        // as it was.
        editText.setError(errorMessage);
        return false;
    }

    public boolean validate(String errorMessage, InputValidator<String> validator) {
        if (isValid(validator)) {
            return true;
        }
        editText.setError(errorMessage);
        return false;
    }
}
