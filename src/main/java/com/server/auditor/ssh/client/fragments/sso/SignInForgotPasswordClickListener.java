/*
 * Click listener tied to one SingleSignOnSignIn fragment; each click calls
 * SingleSignOnSignIn.runForgotPasswordClicked with that fragment and the view that was clicked.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.view.View;

public final class SignInForgotPasswordClickListener implements View.OnClickListener {
    public final SingleSignOnSignIn fragment;

    public SignInForgotPasswordClickListener(SingleSignOnSignIn singleSignOnSignIn) {
        this.fragment = singleSignOnSignIn;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SingleSignOnSignIn.runForgotPasswordClicked(this.fragment, view);
    }
}
