/*
 * Shared, stateless Validator that casts each value to String and returns the static
 * PortForwardingRuleFragment.isValidKeyword result for it.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import com.server.auditor.ssh.client.widget.validation.Validator;

public final class KeywordPredicate implements Validator {

    public static final KeywordPredicate INSTANCE = new KeywordPredicate();

    private KeywordPredicate() {
    }

    @Override
    public final boolean validate(Object obj) {
        return PortForwardingRuleFragment.isValidKeyword((String) obj);
    }

}
