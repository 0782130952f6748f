/*
 * Host rule with the same test as HostAddressValidator, delegating to SshUriUtils.isSshHostValid;
 * ProxyEditFragment uses it for the silent check rather than for error reporting.
 */
package com.server.auditor.ssh.client.fragments.proxyedit;

import com.server.auditor.ssh.client.utils.SshUriUtils;
import com.server.auditor.ssh.client.widget.InputValidator;

public final class HostNameValidator implements InputValidator {
    public static final HostNameValidator INSTANCE = new HostNameValidator();

    private HostNameValidator() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return SshUriUtils.isSshHostValid((String) obj);
    }
}
