/*
 * Shared InputFilter that hands every edit, with the same six arguments, to the static
 * PortForwardingRuleFragment.filterSequence. Under the InputFilter contract, a null result keeps
 * the typed text and a non-null result replaces it.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import android.text.InputFilter;
import android.text.Spanned;

public final class SequenceInputFilter implements InputFilter {

    public static final SequenceInputFilter INSTANCE = new SequenceInputFilter();

    private SequenceInputFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return PortForwardingRuleFragment.filterSequence(source, start, end, dest, dstart, dend);
    }
}
