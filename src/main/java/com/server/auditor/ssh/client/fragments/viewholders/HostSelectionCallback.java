package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

/**
 * This is a stateless singleton, and every onSelect goes straight to
 * ButtonItemViewHolder.handleChecked.
 */
public final class HostSelectionCallback implements ItemClickListener {
    public static final HostSelectionCallback INSTANCE = new HostSelectionCallback();

    private HostSelectionCallback() {}

    @Override
    public final void onSelect(boolean checked, long value) {
        ButtonItemViewHolder.handleChecked(checked, value);
    }
}
