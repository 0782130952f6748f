/*
 * Runnable that calls the static refreshTouchIdPreference with the controller it was built with,
 * so the refresh can be posted to run later.
 */
package com.server.auditor.ssh.client.settings.categories;

public final class TouchIdRefreshRunnable
        implements Runnable {
    public final AppLockPreferences appLockPreferences;

    public TouchIdRefreshRunnable(AppLockPreferences appLockPreferences) {
        this.appLockPreferences = appLockPreferences;
    }

    @Override
    public final void run() {
        AppLockPreferences.refreshTouchIdPreference(appLockPreferences);
    }
}
