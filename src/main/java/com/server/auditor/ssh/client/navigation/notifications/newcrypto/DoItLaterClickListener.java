/*
 * Forwards a view click to NewCryptoCheckingSetupFragment.InitViewsCoroutine.handleDoItLaterClick,
 * passing along the fragment stored at construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class DoItLaterClickListener implements View.OnClickListener {

    public final NewCryptoCheckingSetupFragment fragment;

    public DoItLaterClickListener(NewCryptoCheckingSetupFragment newCryptoCheckingSetupFragment) {
        this.fragment = newCryptoCheckingSetupFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewCryptoCheckingSetupFragment.InitViewsCoroutine.handleDoItLaterClick(this.fragment, view);
    }
}
