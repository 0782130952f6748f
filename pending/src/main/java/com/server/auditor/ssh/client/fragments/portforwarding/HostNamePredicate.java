/*
 * Single shared, stateless Validator that casts each value to String and returns the result of the
 * static PortForwardingRuleFragment.isValidHostName for it.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import com.server.auditor.ssh.client.widget.validation.Validator;

public final class HostNamePredicate implements Validator {

    public static final HostNamePredicate INSTANCE = new HostNamePredicate();

    private HostNamePredicate() {
    }

    @Override
    public final boolean validate(Object obj) {
        return PortForwardingRuleFragment.isValidHostName((String) obj);
    }

}
