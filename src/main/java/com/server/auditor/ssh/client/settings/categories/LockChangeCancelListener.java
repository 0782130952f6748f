/*
 * Forwards the dialog and button id of any click to AppLockPreferences.onLockChangeCanceled,
 * whichever button it is attached to.
 */
package com.server.auditor.ssh.client.settings.categories;

import android.content.DialogInterface;

public final class LockChangeCancelListener
        implements DialogInterface.OnClickListener {
    public final AppLockPreferences appLockPreferences;

    public LockChangeCancelListener(AppLockPreferences appLockPreferences) {
        this.appLockPreferences = appLockPreferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        appLockPreferences.onLockChangeCanceled(dialogInterface, which);
    }
}
