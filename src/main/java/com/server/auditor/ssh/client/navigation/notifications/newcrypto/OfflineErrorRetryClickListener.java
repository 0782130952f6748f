/*
 * Forwards a click on the offline error screen's retry control to
 * OfflineErrorFragment.onRetryClick, passing along the fragment stored at construction.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class OfflineErrorRetryClickListener implements View.OnClickListener {

    public final OfflineErrorFragment fragment;

    public OfflineErrorRetryClickListener(OfflineErrorFragment offlineErrorFragment) {
        this.fragment = offlineErrorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OfflineErrorFragment.onRetryClick(this.fragment, view);
    }
}
