package com.server.auditor.ssh.client.yubikey;

import com.server.auditor.ssh.client.yubikey.oath.OathSession;

import java.io.IOException;

/**
 * Told when a YubiKey was reached over NFC or USB, or when its OATH password is needed.
 */
public interface TotpListener {
    void onYubiKeyNeo(NeoDevice neo) throws IOException;

    void onYubiKeyNeo(OathSession oathSession) throws IOException;

    void onPasswordMissing(KeyManager keyManager, byte[] serialNumber, boolean currentTry);
}
