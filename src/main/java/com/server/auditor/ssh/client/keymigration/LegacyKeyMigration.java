/*
 * Copies values from the legacy key-value repository into the new KeyValueStorage as raw bytes,
 * renaming several keys on the way. Hex-encoded secret keys become their bytes through
 * Companion.decodeHex, and plain strings are stored as their UTF-8 bytes. The three S3 values are
 * first decrypted with LocalCipher, keyed by the old local secret key. Every copied entry is
 * queued for removal on one SharedPreferences editor, and the final apply() commits all removals
 * together, so a throw before it leaves the legacy entries in place.
 */
package com.server.auditor.ssh.client.keymigration;

import android.content.SharedPreferences;
import com.valmenex.terminal.utils.log.ErrorLogger;
import android.util.Base64;

import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.security.CipherBase;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

import java.nio.charset.Charset;
import java.security.KeyStore;

import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class LegacyKeyMigration implements KeyMigration {
    /**
     * Kotlin companion holder; its only member is the hex decoder that migrate uses for the secret
     * keys.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Turns each pair of hex digits into one byte, high digit first: "1f" gives (1 << 4) + 15
         * = 31, and "ff" gives 255, which the byte cast stores as -1. The input must have even
         * length, because an odd count makes the last charAt(i + 1) read past the end and throw.
         */
        public final byte[] decodeHex(String hex) {
            int length = hex.length();
            byte[] bytes = new byte[(length / 2)];
            for (int i = 0; i < length; i += 2) {
                bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
            }
            return bytes;
        }
    }

    /**
     * Decrypt-only cipher that reads the S3 values stored under the legacy local secret key; its
     * key bytes come from decodeHex.
     */
    private static final class LocalCipher extends CipherBase {
        private final byte[] key;

        public LocalCipher(byte[] key) {
            super(null);
            Intrinsics.checkNotNullParameter(key, "key");
            this.key = key;
        }

        @Override // com.server.auditor.ssh.client.security.CipherBase
        public String decrypt(String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            try {
                // The raw key bytes become an AES key spec. The text is Base64-decoded, and the
                // same spec object is passed twice to CipherBase.decryptBytes.
                SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, "AES");
                byte[] decode = Base64.decode(text, Base64.DEFAULT);
                return decryptBytes(decode, secretKeySpec, secretKeySpec);
            } catch (Exception unused) {
                return "";
            }
        }

        @Override // com.server.auditor.ssh.client.security.CipherBase
        public String encrypt(String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            // No encryption path exists here: every call throws IllegalStateException, so this
            // cipher can only read legacy values.
            throw new IllegalStateException("Local encryption is not available.");
        }

        @Override // com.server.auditor.ssh.client.security.CipherBase
        public void logError(Exception error) {
            // Wraps the failure in a new Exception before handing it to the shared ErrorLogger
            // instance.
            ErrorLogger.instance.logException(new Exception(error));
        }
    }

    @Override
    public void migrate(KeyStore keyStore, KeyValueStorage keyValueStorage, KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(keyValueRepository, "mainKeyValueRepository");
        // One editor collects every removal from the legacy repository; nothing is removed until
        // apply() at the end of this method.
        SharedPreferences.Editor edit = keyValueRepository.edit();
        // A missing entry reads as the default "", and both null and empty values are skipped, so
        // a key that was never set is neither copied nor removed. The hex string stays in this
        // local variable and is reused for the S3 decryption below even after its removal is
        // queued.
        String localSecretKeyHex = keyValueRepository.getString("local_secret_key", "");
        if (!(localSecretKeyHex == null || localSecretKeyHex.length() == 0)) {
            keyValueStorage.putRaw("local_secret_key", companion.decodeHex(localSecretKeyHex));
            edit.remove("local_secret_key");
        }
        String remoteSecretKeyHex = keyValueRepository.getString("remote_secret_key", "");
        if (!(remoteSecretKeyHex == null || remoteSecretKeyHex.length() == 0)) {
            keyValueStorage.putRaw("remote_secret_key", companion.decodeHex(remoteSecretKeyHex));
            edit.remove("remote_secret_key");
        }
        String remoteHmacSecretKeyHex = keyValueRepository.getString("remote_hmac_secret_key", "");
        if (!(remoteHmacSecretKeyHex == null || remoteHmacSecretKeyHex.length() == 0)) {
            keyValueStorage.putRaw("remote_hmac_secret_key", companion.decodeHex(remoteHmacSecretKeyHex));
            edit.remove("remote_hmac_secret_key");
        }
        // From here the legacy API values are copied under new names, such as SA_KEY to
        // api_authorization and SA_USERNAME to api_username. They are stored as UTF-8 bytes, with
        // no hex decoding.
        String apiAuthorization = keyValueRepository.getString("SA_KEY", "");
        if (!(apiAuthorization == null || apiAuthorization.length() == 0)) {
            Charset charset = Charsets.UTF_8;
            byte[] bytes = apiAuthorization.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putRaw("api_authorization", bytes);
            edit.remove("SA_KEY");
        }
        String apiUsername = keyValueRepository.getString("SA_USERNAME", "");
        if (!(apiUsername == null || apiUsername.length() == 0)) {
            Charset charset2 = Charsets.UTF_8;
            byte[] bytes2 = apiUsername.getBytes(charset2);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putRaw("api_username", bytes2);
            edit.remove("SA_USERNAME");
        }
        String apiSalt = keyValueRepository.getString("SA_SALT", "");
        if (!(apiSalt == null || apiSalt.length() == 0)) {
            Charset charset3 = Charsets.UTF_8;
            byte[] bytes3 = apiSalt.getBytes(charset3);
            Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putRaw("api_salt", bytes3);
            edit.remove("SA_SALT");
        }
        String apiHmacSalt = keyValueRepository.getString("SA_HMAC_SALT", "");
        if (!(apiHmacSalt == null || apiHmacSalt.length() == 0)) {
            Charset charset4 = Charsets.UTF_8;
            byte[] bytes4 = apiHmacSalt.getBytes(charset4);
            Intrinsics.checkNotNullExpressionValue(bytes4, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putRaw("api_hmac_salt", bytes4);
            edit.remove("SA_HMAC_SALT");
        }
        String pinScreenIntentCode = keyValueRepository.getString("pin_screen_intent_code", "");
        if (!(pinScreenIntentCode == null || pinScreenIntentCode.length() == 0)) {
            Charset charset5 = Charsets.UTF_8;
            byte[] bytes5 = pinScreenIntentCode.getBytes(charset5);
            Intrinsics.checkNotNullExpressionValue(bytes5, "this as java.lang.String).getBytes(charset)");
            // The PIN entries keep the same key name; only their stored form changes, from string
            // to raw bytes.
            keyValueStorage.putRaw("pin_screen_intent_code", bytes5);
            edit.remove("pin_screen_intent_code");
        }
        String pinScreenLockCode = keyValueRepository.getString("pin_screen_lock_code", "");
        if (!(pinScreenLockCode == null || pinScreenLockCode.length() == 0)) {
            Charset charset6 = Charsets.UTF_8;
            byte[] bytes6 = pinScreenLockCode.getBytes(charset6);
            Intrinsics.checkNotNullExpressionValue(bytes6, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putRaw("pin_screen_lock_code", bytes6);
            edit.remove("pin_screen_lock_code");
        }
        // The S3 values were encrypted with the old local secret key.
        if (!(localSecretKeyHex == null || localSecretKeyHex.length() == 0)) {
            // This block runs only when a local secret key existed; without one, the S3 entries
            // stay untouched in the legacy repository. The key is decoded again from the same hex
            // string, giving the bytes that were stored under local_secret_key.
            LocalCipher localCipher = new LocalCipher(companion.decodeHex(localSecretKeyHex));
            String encryptedAwsAccessKey = keyValueRepository.getString("key_access_s3", "");
            if (!(encryptedAwsAccessKey == null || encryptedAwsAccessKey.length() == 0)) {
                Charset charset7 = Charsets.UTF_8;
                // The decrypted plaintext, or "" after a failure, is stored as UTF-8 bytes under
                // aws_access_key.
                String decrypt = localCipher.decrypt(encryptedAwsAccessKey);
                byte[] bytes7 = decrypt.getBytes(charset7);
                Intrinsics.checkNotNullExpressionValue(bytes7, "this as java.lang.String).getBytes(charset)");
                keyValueStorage.putRaw("aws_access_key", bytes7);
                edit.remove("key_access_s3");
            }
            String encryptedAwsSecretKey = keyValueRepository.getString("key_secret_s3", "");
            if (!(encryptedAwsSecretKey == null || encryptedAwsSecretKey.length() == 0)) {
                Charset charset8 = Charsets.UTF_8;
                String decrypt2 = localCipher.decrypt(encryptedAwsSecretKey);
                byte[] bytes8 = decrypt2.getBytes(charset8);
                Intrinsics.checkNotNullExpressionValue(bytes8, "this as java.lang.String).getBytes(charset)");
                keyValueStorage.putRaw("aws_secret_key", bytes8);
                edit.remove("key_secret_s3");
            }
            String encryptedAwsBucketName = keyValueRepository.getString("key_aws_bucket_name", "");
            if (!(encryptedAwsBucketName == null || encryptedAwsBucketName.length() == 0)) {
                Charset charset9 = Charsets.UTF_8;
                String decrypt3 = localCipher.decrypt(encryptedAwsBucketName);
                byte[] bytes9 = decrypt3.getBytes(charset9);
                Intrinsics.checkNotNullExpressionValue(bytes9, "this as java.lang.String).getBytes(charset)");
                keyValueStorage.putRaw("aws_s3_bucket_name", bytes9);
                edit.remove("key_aws_bucket_name");
            }
        }
        // The push token is migrated whether or not a local secret key existed.
        String fcmPushToken = keyValueRepository.getString("fcm_push_token", "");
        if (!(fcmPushToken == null || fcmPushToken.length() == 0)) {
            Charset charset10 = Charsets.UTF_8;
            byte[] bytes10 = fcmPushToken.getBytes(charset10);
            Intrinsics.checkNotNullExpressionValue(bytes10, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putRaw("fcm_push_token", bytes10);
            edit.remove("fcm_push_token");
        }
        // apply() commits all queued removals in one asynchronous SharedPreferences write.
        edit.apply();
    }
}
