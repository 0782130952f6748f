/*
 * Forwards a view click to
 * NewCryptoForgotPasswordFragment.ShowHibpCheckingSuggestion.onHibpCheckClick, passing along the
 * fragment stored at construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class HibpCheckClickListener implements View.OnClickListener {

    public final NewCryptoForgotPasswordFragment fragment;

    public HibpCheckClickListener(NewCryptoForgotPasswordFragment newCryptoForgotPasswordFragment) {
        this.fragment = newCryptoForgotPasswordFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewCryptoForgotPasswordFragment.ShowHibpCheckingSuggestion.onHibpCheckClick(this.fragment, view);
    }
}
