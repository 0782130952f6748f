/*
 * Shared, stateless Validator that casts each value to String and returns the static
 * PortForwardingRuleFragment.isInitialValue result for it.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import com.server.auditor.ssh.client.widget.validation.Validator;

public final class InitialValuePredicate implements Validator {

	public static final InitialValuePredicate INSTANCE = new InitialValuePredicate();

	private InitialValuePredicate() {
	}

	@Override
	public final boolean validate(Object obj) {
		return PortForwardingRuleFragment.isInitialValue((String) obj);
	}
}
