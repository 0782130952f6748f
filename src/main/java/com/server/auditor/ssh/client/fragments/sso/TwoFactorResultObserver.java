/*
 * Observer that, for each Login2faAuthResponseModel change, calls
 * SingleSignOnSignIn.handleTwoFactorRequired with the fragment and NavBackStackEntry captured at
 * construction plus the new value.
 */
package com.server.auditor.ssh.client.fragments.sso;

import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;

import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel;

public final class TwoFactorResultObserver implements Observer<Login2faAuthResponseModel> {
    public final SingleSignOnSignIn fragment;
    /**
     * Fixed at construction, so every result is handled against this same back stack entry.
     */
    public final NavBackStackEntry backStackEntry;

    public TwoFactorResultObserver(SingleSignOnSignIn singleSignOnSignIn, NavBackStackEntry navBackStackEntry) {
        this.fragment = singleSignOnSignIn;
        this.backStackEntry = navBackStackEntry;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Login2faAuthResponseModel login2faAuthResponseModel) {
        SingleSignOnSignIn.handleTwoFactorRequired(this.fragment, this.backStackEntry, login2faAuthResponseModel);
    }
}
