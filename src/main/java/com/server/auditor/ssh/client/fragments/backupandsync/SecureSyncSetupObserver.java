package com.server.auditor.ssh.client.fragments.backupandsync;

import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;

/**
 * LiveData observer holding a secure sync setup screen and a navigation back stack entry, both
 * fixed at construction. Each change is cast to Boolean and passed with both of them to
 * backStackResultBridge.
 */
public final class SecureSyncSetupObserver implements Observer {
    public final NavBackStackEntry backStackEntry;
    public final BackUpAndSyncSecureSyncSetupScreen screen;

    public SecureSyncSetupObserver(BackUpAndSyncSecureSyncSetupScreen backUpAndSyncSecureSyncSetupScreen, NavBackStackEntry navBackStackEntry) {
        this.screen = backUpAndSyncSecureSyncSetupScreen;
        this.backStackEntry = navBackStackEntry;
    }

    @Override
    public final void onChanged(Object obj) {
        BackUpAndSyncSecureSyncSetupScreen.backStackResultBridge(this.screen, this.backStackEntry, (Boolean) obj);
    }
}
