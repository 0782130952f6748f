/*
 * Stateless share-switch listener reached through INSTANCE; each change passes the switch's
 * checked state and the accompanying long value, unchanged, to the static
 * MultikeyViewHolder.onShareSwitchChanged.
 */
package com.server.auditor.ssh.client.fragments.identities;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class ShareSwitchListener implements ItemClickListener {

    public static final ShareSwitchListener INSTANCE = new ShareSwitchListener();

    private ShareSwitchListener() {
    }

    @Override
    public final void onChanged(boolean checked, long value) {
        IdentityListAdapter.MultikeyViewHolder.onShareSwitchChanged(checked, value);
    }
}
