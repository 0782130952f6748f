package com.server.auditor.ssh.client.subscription;

/**
 * A screen of the main window that gives the title shown above it. Screens name it either
 * getTitleResId or getTitleRes; callers read getTitleResId, and 0 means no title.
 */
public interface ConnectionCallbacks {
    default int getTitleResId() {
        return getTitleRes();
    }

    default int getTitleRes() {
        return 0;
    }
}
