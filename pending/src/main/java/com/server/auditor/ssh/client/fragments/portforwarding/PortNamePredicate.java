/*
 * Shared, stateless Validator that casts each value to String and returns the static
 * PortForwardingRuleFragment.isValidPortName result for it.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import com.server.auditor.ssh.client.widget.validation.Validator;

public final class PortNamePredicate implements Validator {

    public static final PortNamePredicate INSTANCE = new PortNamePredicate();

    private PortNamePredicate() {
    }

    @Override
    public final boolean validate(Object obj) {
        return PortForwardingRuleFragment.isValidPortName((String) obj);
    }

}
