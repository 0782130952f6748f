/*
 * Observer that forwards each emitted value, cast to Login2faAuthResponseModel, to
 * MasterPassword.onLogin2faResponse, along with the screen and back-stack entry captured at
 * construction.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;

import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel;

public final /* synthetic */ class MasterPasswordLoginListener implements Observer {
    public final /* synthetic */ MasterPassword masterPassword;
    public final /* synthetic */ NavBackStackEntry backStackEntry;

    public /* synthetic */ MasterPasswordLoginListener(MasterPassword masterPassword, NavBackStackEntry navBackStackEntry) {
        this.masterPassword = masterPassword;
        this.backStackEntry = navBackStackEntry;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast from Object throws ClassCastException if the observed source emits any other
        // type, while a null value passes the cast unchanged.
        MasterPassword.onLogin2faResponse(this.masterPassword, this.backStackEntry, (Login2faAuthResponseModel) value);
    }
}
