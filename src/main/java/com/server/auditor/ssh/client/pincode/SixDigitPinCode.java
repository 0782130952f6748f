/*
 * Six-digit PIN variant of PinCodeBase. It has its own length, storage key, sentinel and disabled
 * marker, all distinct from FourDigitPinCode's.
 */
package com.server.auditor.ssh.client.pincode;

import com.server.auditor.ssh.client.security.CryptoUtils;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;

public final class SixDigitPinCode extends PinCodeBase {
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    /**
     * Returned by defaultPinBytes and used as the storage fallback in initPins. Callers receive
     * this shared static array itself, so it must not be modified.
     */
    private static final byte[] sentinelBytes = {-3, -4, -7, -2, -2, -4};

    public SixDigitPinCode(KeyValueStorage keyValueStorage) {
        super(keyValueStorage);
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
    }

    @Override
    public int getPinLength() {
        return 6;
    }

    @Override
    public byte[] defaultPinBytes() {
        return sentinelBytes;
    }

    @Override
    public byte[] emptyPinBytes() {
        // Built from a different phrase than the four-digit marker, so the two disabled markers
        // differ.
        byte[] bytes = CryptoUtils.getSHA256("disabled_pin_code_6_length").getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    @Override
    public String getStorageKey() {
        // Storage key for six-digit PINs, separate from the four-digit key, so each length reads
        // and writes its own entry.
        return "365F6C656E6774685F70696E5F636F6465";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
