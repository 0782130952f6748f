/*
 * Reads one boolean flag from the key-value storage that AppSettings exposes, where the flag is
 * held as a KeyCodec-encoded string.
 */
package com.server.auditor.ssh.client.pincode;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;

public final class EncryptedFlagReader {
    private final KeyValueStorage storage;

    public EncryptedFlagReader(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        this.storage = keyValueStorage;
    }

    public final boolean isFlagSet() {
        // The default passed to get is KeyCodec's encoding of false for the same key string. An
        // unset flag therefore goes through the same decode path as a stored one.
        byte[] bytes = KeyCodec.encode(false, "7573655F746F7563685F6964").getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // The bytes are turned back into text as UTF-8, the same charset used to build the
        // default.
        String str = new String(AppSettings.getInstance().getKeyValueStorage().get("7573655F746F7563685F6964", bytes), kotlin.text.Charsets.UTF_8);
        return KeyCodec.decode(str, "7573655F746F7563685F6964", false);
    }
}
