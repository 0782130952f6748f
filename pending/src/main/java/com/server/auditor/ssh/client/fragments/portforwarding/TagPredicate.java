/*
 * Validator bound to one fragment instance that casts each value to String and returns that
 * fragment's checkBoundAddress result.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import com.server.auditor.ssh.client.widget.validation.Validator;

public final class TagPredicate implements Validator {

	public final PortForwardingRuleFragment fragment;

	public TagPredicate(PortForwardingRuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean validate(Object obj) {
		return fragment.checkBoundAddress((String) obj);
	}
}
