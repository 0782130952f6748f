package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.widget.InputValidators;

/**
 * Validates hostname input through the layout's isHostnameFilled. The input must be a String or
 * null.
 */
public final class HostnameValidator implements InputValidators.InputValidator {
    public final HostnameEditorLayout layout;

    public HostnameValidator(HostnameEditorLayout hostnameEditorLayout) {
        this.layout = hostnameEditorLayout;
    }

    @Override // com.server.auditor.ssh.client.widget.InputValidators.InputValidator
    public final boolean isValid(Object value) {
        return this.layout.isHostnameFilled((String) value);
    }
}
