/*
 * Single shared input validator that casts its input to String and returns
 * CreateSnippet.isValidName for it; input of any other type fails the cast.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import com.server.auditor.ssh.client.widget.InputValidators;

public final class SnippetNameValidator implements InputValidators.InputValidator {
    public static final SnippetNameValidator INSTANCE = new SnippetNameValidator();

    private SnippetNameValidator() {
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(Object obj) {
        return CreateSnippet.isValidName((String) obj);
    }
}
