/*
 * Chooses and initializes the KeyValueStorage implementation. It records the SDK level seen on
 * first use and keeps choosing by that recorded level rather than the current one. A recorded 0
 * means Base64KeyValueStorage, a level below M means KeyStoreEncryptor, and anything else means
 * AesKeyStorage. A missing KeyStore or a failed setup falls back to Base64 storage and records 0,
 * but only when the repository held no entries at the start; otherwise the error reaches the
 * caller.
 */
package com.server.auditor.ssh.client.pincode;

import android.os.Build;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.keystorage.AppLockedException;
import com.server.auditor.ssh.client.keystorage.KeyStoreEncryptor;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import java.security.KeyStore;
import kotlin.jvm.internal.Intrinsics;

public final class KeyStorageSelector {
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    private final String sdkVersionKey = "applock_storage_api_int";

    public final KeyValueStorage selectStorage(KeyStore keyStore, KeyValueRepository keyValueRepository, int sdkInt) {
        KeyValueStorage keyValueStorage;
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");
        // Emptiness is sampled before the version key is written below, so a first run still
        // counts as empty.
        boolean isEmpty = keyValueRepository.getAll().keySet().isEmpty();
        try {
            int storedSdkVersion;
            if (!keyValueRepository.contains(this.sdkVersionKey)) {
                // On first run the current level is recorded. Later launches then keep the same
                // storage scheme even after the device's SDK level rises.
                keyValueRepository.edit().putInt(this.sdkVersionKey, sdkInt).commit();
                storedSdkVersion = sdkInt;
            } else {
                storedSdkVersion = keyValueRepository.getInt(this.sdkVersionKey, sdkInt);
            }
            // A stored level above the current one is only logged, for example 29 stored with 28
            // now. Selection then continues with the stored level.
            if (storedSdkVersion > sdkInt) {
                String message = "Actual sdk version is lower than currently uses " + storedSdkVersion + "/" + sdkInt + ".";
                ErrorLogger.instance.logException(new AppLockedException(message));
                ErrorLogger.instance.logError(message);
            }
            // Once 0 is stored, every later launch reads 0 and gets plain storage again. The write
            // here re-saves the same 0.
            if (storedSdkVersion == 0) {
                keyValueRepository.edit().putInt(this.sdkVersionKey, 0).commit();
                keyValueStorage = new Base64KeyValueStorage(keyValueRepository);
            } else if (keyStore == null) {
                if (isEmpty) {
                    keyValueRepository.edit().putInt(this.sdkVersionKey, 0).commit();
                    keyValueStorage = new Base64KeyValueStorage(keyValueRepository);
                } else {
                    ErrorLogger.instance.logError("AndroidKeyStore is required to decrypt data (sdkInt " + storedSdkVersion + ")");
                    throw new AppLockedException("");
                }
            } else if (storedSdkVersion < Build.VERSION_CODES.M) {
                keyValueStorage = new KeyStoreEncryptor(keyStore, keyValueRepository);
            } else {
                keyValueStorage = new AesKeyStorage(keyStore, keyValueRepository);
            }
            keyValueStorage.initialize();
        } catch (Throwable th) {
            // Every failure is logged first, including the AppLockedException thrown above and
            // errors from initialize. With a non-empty repository it is then rethrown.
            ErrorLogger.instance.logException(th);
            // falling back to plain storage is only safe while nothing has been stored yet
            if (!isEmpty) {
                throw th;
            }
            keyValueRepository.edit().putInt(this.sdkVersionKey, 0).commit();
            keyValueStorage = new Base64KeyValueStorage(keyValueRepository);
            keyValueStorage.initialize();
        }
        return keyValueStorage;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
