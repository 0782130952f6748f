/*
 * Forwards a click on the offline error screen's close control to
 * OfflineErrorFragment.onCloseClick, passing along the fragment stored at construction.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class OfflineErrorCloseClickListener implements View.OnClickListener {

    public final OfflineErrorFragment fragment;

    public OfflineErrorCloseClickListener(OfflineErrorFragment offlineErrorFragment) {
        this.fragment = offlineErrorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OfflineErrorFragment.onCloseClick(this.fragment, view);
    }
}
