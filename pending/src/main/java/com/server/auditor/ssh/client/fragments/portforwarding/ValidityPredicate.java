/*
 * Shared, stateless Validator that casts each value to String and returns the static
 * PortForwardingRuleFragment.isValid result for it.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import com.server.auditor.ssh.client.widget.validation.Validator;

public final class ValidityPredicate implements Validator {

	public static final ValidityPredicate INSTANCE = new ValidityPredicate();

	private ValidityPredicate() {
	}

	@Override
	public final boolean validate(Object obj) {
		return PortForwardingRuleFragment.isValid((String) obj);
	}
}
