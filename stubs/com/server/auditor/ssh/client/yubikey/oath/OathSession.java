package com.server.auditor.ssh.client.yubikey.oath;

import com.server.auditor.ssh.client.yubikey.KeyManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the OATH session with a YubiKey on USB (a device that can't be had here): every
 * exchange fails with "YubiKey is not available".
 */
public class OathSession {
    public OathSession(KeyManager keyManager, OathManager manager) {
    }

    public boolean isLocked() {
        return false;
    }

    public void unlock() throws IOException {
        throw new IOException("YubiKey is not available");
    }

    public List<Map<String, String>> getCodes(long timestep) throws IOException {
        throw new IOException("YubiKey is not available");
    }
}
