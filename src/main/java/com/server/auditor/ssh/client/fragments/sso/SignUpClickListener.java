/*
 * Click listener bound to a SingleSignOnSignUp fragment; each click forwards that fragment and the
 * clicked view to SingleSignOnSignUp.SignUpClickHandler.onHibpCheckingClickListener.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.view.View;

public final class SignUpClickListener implements View.OnClickListener {
    public final SingleSignOnSignUp fragment;

    public SignUpClickListener(SingleSignOnSignUp singleSignOnSignUp) {
        this.fragment = singleSignOnSignUp;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SingleSignOnSignUp.SignUpClickHandler.onHibpCheckingClickListener(this.fragment, view);
    }
}
