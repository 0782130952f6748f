/*
 * Forwards a dialog cancel, with the dialog, to AppLockPreferences.onCancelDismissed, keeping the
 * lock-settings handling in that controller.
 */
package com.server.auditor.ssh.client.settings.categories;

import android.content.DialogInterface;

public final class LockCancelListener
        implements DialogInterface.OnCancelListener {
    public final AppLockPreferences appLockPreferences;

    public LockCancelListener(AppLockPreferences appLockPreferences) {
        this.appLockPreferences = appLockPreferences;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        appLockPreferences.onCancelDismissed(dialogInterface);
    }
}
