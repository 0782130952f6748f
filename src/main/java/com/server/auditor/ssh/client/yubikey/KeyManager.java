package com.server.auditor.ssh.client.yubikey;

import android.content.SharedPreferences;

/**
 * Holds the preferences in which the OATH passwords of YubiKeys are kept.
 */
public class KeyManager {
    private final SharedPreferences store;

    public KeyManager(SharedPreferences store) {
        this.store = store;
    }
}
