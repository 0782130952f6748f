/*
 * Host format rule for the proxy editor. It passes the value, cast to String, to
 * SshUriUtils.isSshHostValid, and a non-String value makes the cast throw ClassCastException.
 */
package com.server.auditor.ssh.client.fragments.proxyedit;

import com.server.auditor.ssh.client.utils.SshUriUtils;
import com.server.auditor.ssh.client.widget.InputValidator;

public final class HostAddressValidator implements InputValidator {
    public static final HostAddressValidator INSTANCE = new HostAddressValidator();

    private HostAddressValidator() {
    }

    @Override
    public final boolean isValid(Object obj) {
        return SshUriUtils.isSshHostValid((String) obj);
    }
}
