/*
 * Forwards a click on the oops error screen's close control to OopsErrorFragment.onCloseClick with
 * the fragment stored at construction.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class OopsErrorCloseClickListener implements View.OnClickListener {

    public final OopsErrorFragment fragment;

    public OopsErrorCloseClickListener(OopsErrorFragment oopsErrorFragment) {
        this.fragment = oopsErrorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OopsErrorFragment.onCloseClick(this.fragment, view);
    }
}
