package com.server.auditor.ssh.client.keygen;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.security.EncryptionHelper;
import com.server.auditor.ssh.client.security.KeyStorage;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import com.server.auditor.ssh.client.security.listeners.KeyStoredListener;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ApiKeyGenerator {

    public interface KeyGenerationCallback {
        void onKeysGenerated();
        void onKeyGenerationFail(String message);
    }

    private final KeyValueStorage encryptedStorage;
    private final KeyGenerationCallback callback;

    public ApiKeyGenerator(KeyValueStorage encryptedKeyValueStorage, KeyGenerationCallback callback) {
        Intrinsics.checkNotNullParameter(encryptedKeyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(callback, "callback");

        encryptedStorage = encryptedKeyValueStorage;
        this.callback = callback;
    }

    static void notifyKeysGenerated(KeyStorage keyStorage, ApiKeyGenerator keyGenerator) {
        Intrinsics.checkNotNullParameter(keyStorage, "$keyStorage");
        Intrinsics.checkNotNullParameter(keyGenerator, "this$0");
        if (keyStorage.isReady()) {
            keyGenerator.callback.onKeysGenerated();
        }
    }

    public final Object generateKey(
            ApiKey key,
            String oneTimeKey,
            int algorithm,
            byte[] salt,
            Continuation<? super Unit> $completion) {

        EncryptionHelper encryptionHelper = new EncryptionHelper();
        key.setUsername(oneTimeKey);
        key.saveApiKey(encryptedStorage);
        AppSettings.getInstance().commit();

        AppSettings.getInstance().setKeyGenerationStarted(true);
        KeyStorage keyStorage = new KeyStorage(encryptedStorage);
        KeyStoredListener listener = new KeyStoredNotifier(keyStorage, this);
        EncryptionHelper.ErrorCallback errorCallback = new EncryptionHelper.ErrorCallback() {
            @Override
            public void onError(String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                encryptedStorage.remove("6170695F73616C74");
                encryptedStorage.remove("6170695F686D61635F73616C74");
                encryptedStorage.remove("6170695F757365726E616D65");
                encryptedStorage.remove("6170695F617574686F72697A6174696F6E");
                callback.onKeyGenerationFail(message);
            }
        };

        keyStorage.initKey(KeyStorage.KeyType.HMAC);
        keyStorage.initKey(KeyStorage.KeyType.ENCRIPTION);
        encryptionHelper.generateEncryption(key, salt, algorithm, listener, errorCallback);

        return Unit.INSTANCE;
    }
}
