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

public final class ApiKeyGeneratorSimple {

    public interface KeyGenerationCallback {
        void onKeysGenerated();
        void onKeyGenerationFail(String message);
    }

    private final KeyValueStorage encryptedStorage;
    private final KeyGenerationCallback callback;

    public ApiKeyGeneratorSimple(KeyValueStorage encryptedKeyValueStorage, KeyGenerationCallback callback) {
        Intrinsics.checkNotNullParameter(encryptedKeyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(callback, "callback");

        encryptedStorage = encryptedKeyValueStorage;
        this.callback = callback;
    }

    static void notifyKeysGenerated(KeyStorage keyStorage, ApiKeyGeneratorSimple keyGenerator) {
        Intrinsics.checkNotNullParameter(keyStorage, "$keyStorage");
        Intrinsics.checkNotNullParameter(keyGenerator, "this$0");
        if (keyStorage.isReady()) {
            keyGenerator.callback.onKeysGenerated();
        }
    }

    public final Object generateKey(
            ApiKey key,
            String oneTimeKey,
            byte[] salt,
            Continuation<? super Unit> $completion) {

        EncryptionHelper encryptionHelper = new EncryptionHelper();
        key.setUsername(oneTimeKey);
        key.saveApiKey(encryptedStorage);
        AppSettings.getInstance().commit();

        AppSettings.getInstance().setKeyGenerationStarted(true);
        KeyStorage keyStorage = new KeyStorage(encryptedStorage);
        KeyStoredListener listener = new KeyStoredNotifierSimple(keyStorage, this);
        EncryptionHelper.ErrorCallback errorCallback = new EncryptionHelper.ErrorCallback() {
            @Override
            public void onError(String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                callback.onKeyGenerationFail(message);
            }
        };

        keyStorage.initKey(KeyStorage.KeyType.HMAC);
        keyStorage.initKey(KeyStorage.KeyType.ENCRIPTION);
        encryptionHelper.reGenerateEncryption(key, salt, listener, errorCallback);

        return Unit.INSTANCE;
    }
}
