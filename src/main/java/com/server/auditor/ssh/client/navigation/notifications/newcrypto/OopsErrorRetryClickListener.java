/*
 * Forwards a click on the oops error screen's retry control to OopsErrorFragment.onRetryClick with
 * the fragment stored at construction.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class OopsErrorRetryClickListener implements View.OnClickListener {

    public final OopsErrorFragment fragment;

    public OopsErrorRetryClickListener(OopsErrorFragment oopsErrorFragment) {
        this.fragment = oopsErrorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OopsErrorFragment.onRetryClick(this.fragment, view);
    }
}
