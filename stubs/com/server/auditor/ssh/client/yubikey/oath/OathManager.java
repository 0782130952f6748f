package com.server.auditor.ssh.client.yubikey.oath;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.IOException;

/**
 * Stand-in for the USB link to a YubiKey's OATH applet (a device that can't be had here):
 * connecting fails with "YubiKey over USB is not available".
 */
public class OathManager {
    public static final Companion Companion = new Companion();

    private OathManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public OathManager connect(UsbManager usbManager, UsbDevice device) throws IOException {
            throw new IOException("YubiKey over USB is not available");
        }
    }
}
