/*
 * Wraps the checkHost method of the fragment passed to the constructor as a Validator, casting
 * each value to String and returning checkHost's answer.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import com.server.auditor.ssh.client.widget.validation.Validator;

public final class GroupNamePredicate implements Validator {

    public final PortForwardingRuleFragment fragment;

    public GroupNamePredicate(PortForwardingRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean validate(Object obj) {
        return fragment.checkHost((String) obj);
    }
}
