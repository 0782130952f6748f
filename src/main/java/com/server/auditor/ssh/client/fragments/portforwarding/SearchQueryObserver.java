/*
 * Lifecycle Observer that casts each emitted value to String and passes it to the fragment's
 * onRuleChange.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import androidx.lifecycle.Observer;

public final class SearchQueryObserver implements Observer {

    public final PortForwardingRuleFragment fragment;

    public SearchQueryObserver(PortForwardingRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        fragment.onRuleChange((String) obj);
    }
}
