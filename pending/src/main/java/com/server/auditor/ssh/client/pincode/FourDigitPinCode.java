package com.server.auditor.ssh.client.pincode;

import com.server.auditor.ssh.client.security.CryptoUtils;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import z.n0.d.r_2;

public final class FourDigitPinCode extends PinCodeBase {
    public static final Companion Companion = new Companion((z.n0.d.j) null);
    /**
     * Returned by get when nothing is stored under the PIN key; isPinChanged compares against it.
     */
    private static final byte[] sentinelBytes = {-3, -4, -5, -1};

    public FourDigitPinCode(KeyValueStorage keyValueStorage) {
        super(keyValueStorage);
        r_2.e(keyValueStorage, "keyValueStorage");
    }

    @Override
    public int getPinLength() {
        return 4;
    }

    @Override
    public byte[] defaultPinBytes() {
        return sentinelBytes;
    }

    @Override
    public byte[] emptyPinBytes() {
        // Marks a disabled PIN; a stored value equal to this means no PIN is set.
        byte[] bytes = CryptoUtils.getSHA256("disabled_pin_code").getBytes(z.u0.d.b);
        r_2.d(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    @Override
    public String getStorageKey() {
        return "70696E5F73637265656E5F696E74656E745F636F6465";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(z.n0.d.j defaultConstructorMarker) {
            this();
        }
    }
}
