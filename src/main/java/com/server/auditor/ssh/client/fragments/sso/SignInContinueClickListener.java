/*
 * Click listener that captures a SingleSignOnSignIn fragment and, on every click, calls
 * SingleSignOnSignIn.runContinueClicked with it and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.view.View;

public final class SignInContinueClickListener implements View.OnClickListener {
    public final SingleSignOnSignIn fragment;

    public SignInContinueClickListener(SingleSignOnSignIn singleSignOnSignIn) {
        this.fragment = singleSignOnSignIn;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SingleSignOnSignIn.runContinueClicked(this.fragment, view);
    }
}
