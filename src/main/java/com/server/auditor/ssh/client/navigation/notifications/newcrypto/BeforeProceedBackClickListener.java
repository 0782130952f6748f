/*
 * Forwards a view click to BeforeProceedFragment.onBackClick, passing along the fragment stored at
 * construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.view.View;

public final class BeforeProceedBackClickListener implements View.OnClickListener {

    public final BeforeProceedFragment fragment;

    public BeforeProceedBackClickListener(BeforeProceedFragment beforeProceedFragment) {
        this.fragment = beforeProceedFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BeforeProceedFragment.onBackClick(this.fragment, view);
    }
}
