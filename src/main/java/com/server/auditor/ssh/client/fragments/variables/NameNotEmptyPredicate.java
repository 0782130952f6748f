/*
 * Name check used by VariableEditFragment.areFieldsValid. It casts the input to String and accepts
 * it only when TextUtils.isEmpty is false, so null and "" fail.
 */
package com.server.auditor.ssh.client.fragments.variables;

import android.text.TextUtils;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class NameNotEmptyPredicate implements InputValidator {

    public static final NameNotEmptyPredicate INSTANCE = new NameNotEmptyPredicate();

    private NameNotEmptyPredicate() {
    }

    @Override
    public final boolean isValid(Object o) {
        return !TextUtils.isEmpty((String) o);
    }
}
