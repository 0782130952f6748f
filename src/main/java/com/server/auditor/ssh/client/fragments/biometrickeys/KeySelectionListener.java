package com.server.auditor.ssh.client.fragments.biometrickeys;

import com.server.auditor.ssh.client.keymanager.SshMultiKeyItem;

/**
 * Told which multi key the user opened in the keychain.
 */
public interface KeySelectionListener {
    void onKeySelected(SshMultiKeyItem keyItem);
}
