/*
 * Stateless singleton validator that casts input to String and defers to
 * GroupEditFragment.isValidLabel; other object types throw ClassCastException.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.widget.InputValidator;

public final class LabelPredicate implements InputValidator {

	public static final LabelPredicate INSTANCE = new LabelPredicate();

	private LabelPredicate() {

	}

	@Override
	public final boolean isValid(Object label) {
		return GroupEditFragment.isValidLabel((String) label);
	}
}
