/*
 * Decides, whenever it is called, whether to show the PIN screen. It uses three values from the
 * shared key-value storage: a locked flag encoded through KeyCodec, a wall-clock unlock time, and
 * a delay in minutes. Protection counts as enabled when any of three stored credentials differs
 * from the UTF-8 bytes of its "disabled" hash. When a lock is due and protection is enabled, the
 * flag is set and PinScreenActivity starts. On every other path saveUnlockTime clears the flag and
 * records the current time. onAppBackgrounded and refreshLockState only refresh the unlock time
 * while the flag reads as unlocked.
 */
package com.server.auditor.ssh.client.pincode;

import android.content.Context;
import android.content.Intent;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.security.CryptoUtils;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class PinCodeHelper {
    // Fallback values for storage lookups of missing keys.
    private static final byte[] emptyPinFallback = new byte[]{-1, -2, -3};
    /**
     * These arrays are passed only as lookup fallbacks. isLockPatternSet, isPinCodeSet and
     * isPinCode6Set each compare the result against the fallback they passed.
     */
    private static final byte[] emptyPin6Default = new byte[]{-1, -1, -1, -1, -1, -1};
    private static final byte[] emptyPin6Marker = new byte[]{-1, -2, -3, -3, -2, -1};
    private static final byte[] emptyLockDefault = new byte[]{-2, -2, -2, -2, -3};
    private static final byte[] emptyLockMarker = new byte[]{-2, -1, -3};
    private static final byte[] emptyPinMarker = new byte[]{-1, -1, -1, -1};

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    public final void showPinScreenIfNeeded(Context context) {
        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();

        long millis = System.currentTimeMillis();
        // The delay is parsed as a long and kept as a string, so a missing or non-numeric value
        // becomes "0". The string is compared with "31" below.
        String pinCodeDelayMinutes = String.valueOf(okhttp3.internal.Util.toLongOrDefault(new String(keyValueStorage.get("70696E5F636F64655F74696D65", "0".getBytes(Charsets.UTF_8)), Charsets.UTF_8), 0L));
        // A missing flag falls back to an encoded true, so storage without this key reads as
        // locked.
        String lockedState = new String(keyValueStorage.get("6170705F6C6F636B6564", KeyCodec.encode(true, "6170705F6C6F636B6564").getBytes(Charsets.UTF_8)), Charsets.UTF_8);
        boolean locked = KeyCodec.decode(lockedState, "6170705F6C6F636B6564", true);
        // Example: an unlock time of 1000000 with a delay of 5 gives a deadline of 1000000 + 5 *
        // 60000 = 1300000. A missing unlock time leaves only the delay, which the current epoch
        // time already exceeds. Integer.valueOf throws NumberFormatException for a delay outside
        // int range.
        long lockDeadline = okhttp3.internal.Util.toLongOrDefault(new String(keyValueStorage.get("6170705F756E6C6F636B5F74696D65", "0".getBytes(Charsets.UTF_8)), Charsets.UTF_8), 0L) + Integer.valueOf(pinCodeDelayMinutes).intValue() * 60000L;

        // Runs the online check and sync callback on its own, before and apart from the lock
        // decision below.
        if (AppSettings.getInstance().isPinLockEnabled() && AppSettings.getInstance().isSyncOnUnlockEnabled()) {
            AsyncOnlineChecker.checkOnline(SyncOnUnlockAction.INSTANCE);
        }

        // A lock is due when the flag is set, the application requires a lock, or the delay has
        // elapsed since the last unlock.
        if (locked || TermiusApplication.isLockRequired() || millis >= lockDeadline) {
            if (isPinProtectionEnabled(keyValueStorage)) {
                // A delay of "31" never shows the screen and takes the unlocked path.
                if (!Intrinsics.areEqual(pinCodeDelayMinutes, "31")) {
                    // The flag is stored before launching, so later calls keep reading locked
                    // until saveUnlockTime clears it.
                    keyValueStorage.put("6170705F6C6F636B6564", KeyCodec.encode(true, "6170705F6C6F636B6564").getBytes(Charsets.UTF_8));
                    Intent intent = new Intent(context.getApplicationContext(), PinScreenActivity.class);
                    intent.setFlags(335544320);
                    intent.setAction("pin_screen_action_enter");
                    context.getApplicationContext().startActivity(intent);
                } else {
                    saveUnlockTime(keyValueStorage);
                }
            } else {
                saveUnlockTime(keyValueStorage);
            }
        } else {
            saveUnlockTime(keyValueStorage);
        }
    }

    public final boolean isPinProtectionEnabled(KeyValueStorage keyValueStorage) {
        // Short-circuits and returns true at the first credential found set.
        return isPinCodeSet(keyValueStorage) || isPinCode6Set(keyValueStorage) || isLockPatternSet(keyValueStorage);
    }

    private final boolean isLockPatternSet(KeyValueStorage keyValueStorage) {
        byte[] fallback = emptyLockDefault;
        byte[] stored = keyValueStorage.get("70696E5F73637265656E5F6C6F636B5F636F6465", fallback);
        String sha1 = CryptoUtils.getSHA1("disabled_lock_pattern");
        Intrinsics.checkNotNullExpressionValue(sha1, "getSHA1(lockPatternEmptyValue)");
        byte[] bytes = sha1.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // True when the stored bytes differ from the disabled hash. A missing key returns this
        // method's fallback, and the second test also counts that as set.
        return !Arrays.equals(stored, bytes) || Arrays.equals(stored, fallback);
    }

    private final boolean isPinCodeSet(KeyValueStorage keyValueStorage) {
        byte[] fallback = emptyPinMarker;
        byte[] stored = keyValueStorage.get("70696E5F73637265656E5F696E74656E745F636F6465", fallback);
        String sha256 = CryptoUtils.getSHA256("disabled_pin_code");
        Intrinsics.checkNotNullExpressionValue(sha256, "getSHA256(pinCodeEmptyValue)");
        byte[] bytes = sha256.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // Same rule as isLockPatternSet, using the SHA-256 of the PIN marker and its own fallback.
        return !Arrays.equals(stored, bytes) || Arrays.equals(stored, fallback);
    }

    private final boolean isPinCode6Set(KeyValueStorage keyValueStorage) {
        byte[] fallback = emptyPin6Default;
        byte[] stored = keyValueStorage.get("365F6C656E6774685F70696E5F636F6465", fallback);
        String sha256 = CryptoUtils.getSHA256("disabled_pin_code_6_length");
        Intrinsics.checkNotNullExpressionValue(sha256, "getSHA256(pinCode6EmptyValue)");
        byte[] bytes = sha256.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // Same rule again, for the six-digit PIN key with its own fallback.
        return !Arrays.equals(stored, bytes) || Arrays.equals(stored, fallback);
    }

    private final void saveUnlockTime(KeyValueStorage keyValueStorage) {
        // Writes the unlocked flag and the wall-clock unlock time that showPinScreenIfNeeded adds
        // the delay to.
        keyValueStorage.put("6170705F6C6F636B6564", KeyCodec.encode(false, "6170705F6C6F636B6564").getBytes(Charsets.UTF_8));

        String now = String.valueOf(System.currentTimeMillis());
        keyValueStorage.put("6170705F756E6C6F636B5F74696D65", now.getBytes(Charsets.UTF_8));
    }

    public final void onAppBackgrounded(Context context) {
        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();
        String lockedState = new String(keyValueStorage.get("6170705F6C6F636B6564", KeyCodec.encode(true, "6170705F6C6F636B6564").getBytes(Charsets.UTF_8)), Charsets.UTF_8);
        boolean locked = KeyCodec.decode(lockedState, "6170705F6C6F636B6564", true);
        // While unlocked, the unlock time is refreshed so the delay counts from this call; while
        // locked, the full check runs again.
        if (!locked) {
            String now = String.valueOf(System.currentTimeMillis());
            keyValueStorage.put("6170705F756E6C6F636B5F74696D65", now.getBytes(Charsets.UTF_8));
        } else {
            showPinScreenIfNeeded(context);
        }
    }

    public final void refreshLockState(Context context) {
        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();
        byte[] pinFallback = emptyPinFallback;
        byte[] storedPin = keyValueStorage.get("70696E5F73637265656E5F696E74656E745F636F6465", pinFallback);
        String sha256 = CryptoUtils.getSHA256("disabled_pin_code");
        Intrinsics.checkNotNullExpressionValue(sha256, "getSHA256(pinCodeEmptyValue)");
        byte[] bytes = sha256.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // Returns early only when all three stored credentials equal their disabled hashes. Any
        // other combination falls through to the unlock-time refresh.
        if (Arrays.equals(storedPin, bytes)) {
            byte[] pin6Fallback = emptyPin6Marker;
            byte[] storedPin6 = keyValueStorage.get("365F6C656E6774685F70696E5F636F6465", pin6Fallback);
            String sha256Pin6 = CryptoUtils.getSHA256("disabled_pin_code_6_length");
            Intrinsics.checkNotNullExpressionValue(sha256Pin6, "getSHA256(pinCode6EmptyValue)");
            byte[] bytesPin6 = sha256Pin6.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytesPin6, "this as java.lang.String).getBytes(charset)");
            if (Arrays.equals(storedPin6, bytesPin6)) {
                byte[] lockFallback = emptyLockMarker;
                byte[] storedLock = keyValueStorage.get("70696E5F73637265656E5F6C6F636B5F636F6465", lockFallback);
                String sha1 = CryptoUtils.getSHA1("disabled_lock_pattern");
                Intrinsics.checkNotNullExpressionValue(sha1, "getSHA1(lockPatternEmptyValue)");
                byte[] bytes2 = sha1.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
                if (Arrays.equals(storedLock, bytes2)) {
                    return;
                }
            }
        }

        // Decoded with a default of true as elsewhere, so a missing flag skips the refresh.
        String lockedState = new String(keyValueStorage.get("6170705F6C6F636B6564", KeyCodec.encode(true, "6170705F6C6F636B6564").getBytes(Charsets.UTF_8)), Charsets.UTF_8);
        boolean locked = KeyCodec.decode(lockedState, "6170705F6C6F636B6564", true);
        if (!locked) {
            String now = String.valueOf(System.currentTimeMillis());
            keyValueStorage.put("6170705F756E6C6F636B5F74696D65", now.getBytes(Charsets.UTF_8));
        }
    }
}
