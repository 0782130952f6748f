package com.server.auditor.ssh.client.pincode;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import z.n0.d.r_2;

public final class EncryptedFlagReader {
    private final KeyValueStorage storage;

    public EncryptedFlagReader(KeyValueStorage keyValueStorage) {
        r_2.e(keyValueStorage, "keyValueStorage");
        this.storage = keyValueStorage;
    }

    /**
     * Reads through AppSettings' key-value storage, not the field given to the constructor. When
     * nothing is stored, the encoded form of false is the default.
     */
    public final boolean isFlagSet() {
        byte[] bytes = KeyCodec.encode(false, "7573655F746F7563685F6964").getBytes(z.u0.d.b);
        r_2.d(bytes, "this as java.lang.String).getBytes(charset)");
        String str = new String(AppSettings.getInstance().getKeyValueStorage().get("7573655F746F7563685F6964", bytes), z.u0.d.b);
        return KeyCodec.decode(str, "7573655F746F7563685F6964", false);
    }
}
