/*
 * Bridges KeyDeleteController's deletion callback to a static sync trigger on the drawer activity,
 * so the controller needs no reference to a live activity.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.fragments.biometrickeys.KeyDeleteController;

/**
 * Stateless singleton. Each deletion calls SshNavigationDrawerActivity.startFullSyncAfterKeyDeletion
 * without any activity instance.
 */
public final class DrawerCallback implements KeyDeleteController.Callback {
    public static final DrawerCallback INSTANCE;

    static {
        INSTANCE = new DrawerCallback();
    }

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private DrawerCallback() {
    }

    @Override
    public final void onKeyDeleted() {
        SshNavigationDrawerActivity.startFullSyncAfterKeyDeletion();
    }
}
