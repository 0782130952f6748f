/*
 * Stateless singleton Runnable whose run calls the static AppLockPreferences.applyLockSettings.
 */
package com.server.auditor.ssh.client.settings.categories;

public final class LockRunnable
        implements Runnable {
    public static final LockRunnable INSTANCE = new LockRunnable();

    private LockRunnable() {
    }

    @Override
    public final void run() {
        AppLockPreferences.applyLockSettings();
    }
}
