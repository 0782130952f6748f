/*
 * Single shared ItemClickListener that TipViewHolder sends along with each click; onResult relays
 * the flag and id to TipViewHolder.handleToggle without storing them.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class TipToggleListener implements ItemClickListener {
    public static final TipToggleListener INSTANCE = new TipToggleListener();

    private TipToggleListener() {
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
    public final void onResult(boolean flag, long id) {
        TipViewHolder.handleToggle(flag, id);
    }
}
