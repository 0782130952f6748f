/*
 * Listener that forwards each key-stored event to ApiKeyGenerator.notifyKeysGenerated, together
 * with the KeyStorage and generator it was built with, leaving the readiness check to that method.
 */
package com.server.auditor.ssh.client.keygen;

import com.server.auditor.ssh.client.security.KeyStorage;
import com.server.auditor.ssh.client.security.listeners.KeyStoredListener;

public final class KeyStoredNotifier implements KeyStoredListener {
    public final KeyStorage keyStorage;
    public final ApiKeyGenerator keyGenerator;

    public KeyStoredNotifier(KeyStorage keyStorage, ApiKeyGenerator keyGenerator) {
        this.keyStorage = keyStorage;
        this.keyGenerator = keyGenerator;
    }

    @Override
    public final void onKeyStored() {
        ApiKeyGenerator.notifyKeysGenerated(keyStorage, keyGenerator);
    }
}
