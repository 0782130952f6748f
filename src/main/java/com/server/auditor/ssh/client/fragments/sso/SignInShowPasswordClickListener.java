/*
 * Click listener storing a SingleSignOnSignIn fragment from its constructor and forwarding every
 * click, with the clicked view, to SingleSignOnSignIn.runShowPasswordClicked.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.view.View;

public final class SignInShowPasswordClickListener implements View.OnClickListener {
    public final SingleSignOnSignIn fragment;

    public SignInShowPasswordClickListener(SingleSignOnSignIn singleSignOnSignIn) {
        this.fragment = singleSignOnSignIn;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SingleSignOnSignIn.runShowPasswordClicked(this.fragment, view);
    }
}
