package com.server.auditor.ssh.client.yubikey.exceptions;

/**
 * The YubiKey's OATH applet is locked and no stored (or no working) password opens it.
 */
public class PasswordMissingException extends Exception {
    private final byte[] serialNumber;
    private final boolean currentTry;

    public PasswordMissingException(byte[] serialNumber, boolean currentTry) {
        this.serialNumber = serialNumber;
        this.currentTry = currentTry;
    }

    public byte[] getSerialNumber() {
        return serialNumber;
    }

    public boolean isCurrentTry() {
        return currentTry;
    }
}
