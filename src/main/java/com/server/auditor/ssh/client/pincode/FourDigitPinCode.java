/*
 * Four-digit PIN variant of PinCodeBase. It fixes the length at four and supplies the storage key.
 * It also supplies the sentinel value that reads back when nothing is stored, and the marker value
 * that means the PIN is disabled.
 */
package com.server.auditor.ssh.client.pincode;

import com.server.auditor.ssh.client.security.CryptoUtils;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;

public final class FourDigitPinCode extends PinCodeBase {
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    /**
     * Returned by defaultPinBytes, and PinCodeBase passes it as the fallback for storage reads.
     * Callers receive this shared static array itself, so it must not be modified.
     */
    private static final byte[] sentinelBytes = {-3, -4, -5, -1};

    public FourDigitPinCode(KeyValueStorage keyValueStorage) {
        super(keyValueStorage);
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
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
        // The disabled marker is the UTF-8 bytes of the SHA-256 string of a fixed phrase. That is
        // the same form confirmPin produces from typed digits, so the marker can be stored and
        // compared like a real PIN hash.
        byte[] bytes = CryptoUtils.getSHA256("disabled_pin_code").getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    @Override
    public String getStorageKey() {
        // Key handed to KeyValueStorage, which may hash it again (Base64KeyValueStorage does). It
        // differs from SixDigitPinCode's key, so the two lengths use separate entries.
        return "70696E5F73637265656E5F696E74656E745F636F6465";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
