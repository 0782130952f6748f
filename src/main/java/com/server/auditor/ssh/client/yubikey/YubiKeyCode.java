package com.server.auditor.ssh.client.yubikey;

/**
 * A one-time code read from a YubiKey with the label of its credential.
 */
public class YubiKeyCode {
    private final String code;
    private final String label;

    public YubiKeyCode(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
