/*
 * Shared stateless ItemClickListener that PackageViewHolder supplies with each click; onResult
 * forwards the flag and id unchanged to PackageViewHolder.handleToggle, and the single INSTANCE
 * serves every package row.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class PackageToggleListener implements ItemClickListener {
    public static final PackageToggleListener INSTANCE = new PackageToggleListener();

    private PackageToggleListener() {
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
    public final void onResult(boolean flag, long id) {
        PackageViewHolder.handleToggle(flag, id);
    }
}
