package com.server.auditor.ssh.client.fragments.portforwarding;

import android.text.InputFilter;
import android.text.Spanned;

public final class SequenceInputFilter implements InputFilter {

    public static final SequenceInputFilter INSTANCE = new SequenceInputFilter();

    private SequenceInputFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        // Arguments keep InputFilter order: source, start, end, dest, dstart, dend; a null result
        // accepts the edit unchanged.
        return PortForwardingRuleFragment.filterSequence(charSequence, i, i2, spanned, i3, i4);
    }
}
