/*
 * Bound to one lock-method string at construction. On click it passes that method, the dialog and
 * the button id to onLockMethodConfirmed, so each option needs its own instance.
 */
package com.server.auditor.ssh.client.settings.categories;

import android.content.DialogInterface;

public final class LockMethodClickListener
        implements DialogInterface.OnClickListener {
    public final AppLockPreferences appLockPreferences;
    public final String lockMethod;

    public LockMethodClickListener(AppLockPreferences appLockPreferences, String lockMethod) {
        this.appLockPreferences = appLockPreferences;
        this.lockMethod = lockMethod;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        appLockPreferences.onLockMethodConfirmed(lockMethod, dialogInterface, which);
    }
}
