/*
 * Listener that forwards each key-stored event, with the KeyStorage and generator it holds, to
 * ApiKeyGeneratorSimple.notifyKeysGenerated, which decides whether the generator's callback fires.
 */
package com.server.auditor.ssh.client.keygen;

import com.server.auditor.ssh.client.security.KeyStorage;
import com.server.auditor.ssh.client.security.listeners.KeyStoredListener;

public final class KeyStoredNotifierSimple implements KeyStoredListener {
    public final KeyStorage keyStorage;
    public final ApiKeyGeneratorSimple keyGenerator;

    public KeyStoredNotifierSimple(KeyStorage keyStorage, ApiKeyGeneratorSimple keyGenerator) {
        this.keyStorage = keyStorage;
        this.keyGenerator = keyGenerator;
    }

    @Override
    public final void onKeyStored() {
        ApiKeyGeneratorSimple.notifyKeysGenerated(keyStorage, keyGenerator);
    }
}
