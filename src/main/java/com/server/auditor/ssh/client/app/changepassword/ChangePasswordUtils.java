package com.server.auditor.ssh.client.app.changepassword;

import android.content.Context;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;

/** Whether the app lock guards the app, for what must not pass it (the launcher's host shortcuts). */
public final class ChangePasswordUtils {
    private ChangePasswordUtils() {
    }

    /** A PIN code or a lock pattern is set. */
    public static boolean isPasswordProtectionActive(Context context) {
        return AppSettings.getInstance().isPinLockEnabled();
    }

    /** The app waits for its lock to be passed. */
    public static boolean isAppLocked(Context context) {
        return TermiusApplication.isAppLocked();
    }
}
