package com.server.auditor.ssh.client.yubikey;

import com.server.auditor.ssh.client.yubikey.exceptions.AppletMissingException;
import com.server.auditor.ssh.client.yubikey.exceptions.AppletSelectException;
import com.server.auditor.ssh.client.yubikey.exceptions.PasswordMissingException;
import com.server.auditor.ssh.client.yubikey.exceptions.UnsupportedAppletException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import nordpol.android.AndroidCard;

/**
 * Stand-in for a YubiKey NEO reached over NFC (a device that can't be had here): every exchange
 * with it fails with "YubiKey is not available".
 */
public class NeoDevice {
    public NeoDevice(KeyManager keyManager, AndroidCard card) throws IOException, AppletSelectException,
            AppletMissingException, UnsupportedAppletException {
        throw new IOException("YubiKey is not available");
    }

    public boolean isLocked() {
        return false;
    }

    public void unlock() throws IOException, PasswordMissingException {
        throw new IOException("YubiKey is not available");
    }

    public List<Map<String, String>> getCodes(long timestep) throws IOException {
        throw new IOException("YubiKey is not available");
    }

    public void close() throws IOException {
    }
}
