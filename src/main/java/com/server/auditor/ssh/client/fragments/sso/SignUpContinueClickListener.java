/*
 * Click listener that keeps a SingleSignOnSignUp fragment and on each click calls
 * SingleSignOnSignUp.onContinueClick with it and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.view.View;

public final class SignUpContinueClickListener implements View.OnClickListener {
    public final SingleSignOnSignUp fragment;

    public SignUpContinueClickListener(SingleSignOnSignUp singleSignOnSignUp) {
        this.fragment = singleSignOnSignUp;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SingleSignOnSignUp.onContinueClick(this.fragment, view);
    }
}
