/*
 * Stateless singleton ItemClickListener that the header rows hand to onItemClick; onResult passes
 * its flag and id straight to HeaderViewHolder.handleToggle and returns nothing.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class HeaderToggleListener implements ItemClickListener {
    public static final HeaderToggleListener INSTANCE = new HeaderToggleListener();

    private HeaderToggleListener() {
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
    public final void onResult(boolean flag, long id) {
        HeaderViewHolder.handleToggle(flag, id);
    }
}
