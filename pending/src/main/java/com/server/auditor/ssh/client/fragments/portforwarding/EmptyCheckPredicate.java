/*
 * Exposes the static PortForwardingRuleFragment.isEmpty check as a Validator through one shared
 * instance that holds no state.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import com.server.auditor.ssh.client.widget.validation.Validator;

public final class EmptyCheckPredicate implements Validator {

	public static final EmptyCheckPredicate INSTANCE = new EmptyCheckPredicate();

	private EmptyCheckPredicate() {
	}

	@Override
	public final boolean validate(Object obj) {
		// A non-String argument fails this cast with ClassCastException before isEmpty runs.
		return PortForwardingRuleFragment.isEmpty((String) obj);
	}
}
