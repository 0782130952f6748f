/*
 * Holds the arguments of a lock-timeout choice (value list, selected index, key and entry labels)
 * and passes them unchanged to onLockTimeoutSelected when run, so handling the choice can be
 * deferred.
 */
package com.server.auditor.ssh.client.settings.categories;

public final class LockTimeoutRunnable
        implements Runnable {
    public final AppLockPreferences appLockPreferences;
    public final String[] values;
    public final int index;
    public final String key;
    public final String[] entries;

    public LockTimeoutRunnable(AppLockPreferences appLockPreferences, String[] values, int newValue, String key, String[] strArray) {
        this.appLockPreferences = appLockPreferences;
        this.values = values;
        // The constructor parameter newValue is kept and forwarded as the index into values and
        // entries.
        index = newValue;
        this.key = key;
        entries = strArray;
    }

    @Override
    public final void run() {
        appLockPreferences.onLockTimeoutSelected(values, index, key, entries);
    }
}
