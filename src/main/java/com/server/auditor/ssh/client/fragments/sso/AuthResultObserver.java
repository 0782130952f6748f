/*
 * Observer that, on each AuthResponseModel change, calls SingleSignOnSignIn.handleTeamSetupResult
 * with the fragment captured at construction and the new value.
 */
package com.server.auditor.ssh.client.fragments.sso;

import androidx.lifecycle.Observer;

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

public final class AuthResultObserver implements Observer<AuthResponseModel> {
    /**
     * Set once in the constructor and passed on every change.
     */
    public final SingleSignOnSignIn fragment;

    public AuthResultObserver(SingleSignOnSignIn singleSignOnSignIn) {
        this.fragment = singleSignOnSignIn;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(AuthResponseModel authResponseModel) {
        SingleSignOnSignIn.handleTeamSetupResult(this.fragment, authResponseModel);
    }
}
