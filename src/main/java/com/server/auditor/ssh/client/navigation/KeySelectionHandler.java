/*
 * Forwards each key chosen in a multi-key selection to
 * SshNavigationDrawerActivity.onMultiKeySelected, passing the selected SshMultiKeyItem through
 * unchanged.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.fragments.biometrickeys.KeySelectionListener;
import com.server.auditor.ssh.client.keymanager.SshMultiKeyItem;

public final class KeySelectionHandler implements KeySelectionListener {
    public final SshNavigationDrawerActivity activity;

    /**
     * Keeps a strong reference to the activity for as long as this handler is referenced.
     */
    public KeySelectionHandler(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeySelected(SshMultiKeyItem keyItem) {
        activity.onMultiKeySelected(keyItem);
    }
}
