/*
 * Each nested type only extends the package's type of the same name and adds no members. The
 * nested FieldValidator passes its edit text straight to the base constructor.
 */
package com.server.auditor.ssh.client.widget;

import android.widget.EditText;

/**
 * The validator types under the names some callers use.
 */
public final class InputValidators {
    private InputValidators() {
    }

    public interface InputValidator<T> extends com.server.auditor.ssh.client.widget.InputValidator<T> {
    }

    public static class FieldValidator extends com.server.auditor.ssh.client.widget.FieldValidator {
        public FieldValidator(EditText editText) {
            super(editText);
        }
    }
}
