/*
 * Stateless ItemClickListener singleton that TitleViewHolder passes with every click; onResult
 * relays the boolean flag and long id to TitleViewHolder.handleToggle unchanged.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class TitleToggleListener implements ItemClickListener {
    public static final TitleToggleListener INSTANCE = new TitleToggleListener();

    private TitleToggleListener() {
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
    public final void onResult(boolean flag, long id) {
        TitleViewHolder.handleToggle(flag, id);
    }
}
