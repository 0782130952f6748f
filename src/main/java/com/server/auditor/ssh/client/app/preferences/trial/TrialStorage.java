/*
 * Keeps three values, a duration, an expiry and a check time, as UTF-8 strings in KeyValueStorage
 * under fixed keys. It judges expiry by comparing LockTimerConfig.getUptime against them. Each
 * getter reads storage afresh and passes a default string to read, and clearTrialData writes those
 * same defaults back. isTrialExpired calls isGracePeriodActive, and either one may clear storage,
 * so a check that looks read-only can reset all three values.
 */
package com.server.auditor.ssh.client.app.preferences.trial;

import android.text.TextUtils;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.app.remote.LockTimerConfig;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class TrialStorage {
    private final ErrorLogger exceptionLogger;
    private final KeyValueStorage keyValueStorage;
    private final LockTimerConfig uptimeRepo;

    public TrialStorage(KeyValueStorage keyValueStorage, ErrorLogger errorLogger, LockTimerConfig lockTimerConfig) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        Intrinsics.checkNotNullParameter(errorLogger, "exceptionLogger");
        Intrinsics.checkNotNullParameter(lockTimerConfig, "uptimeRepo");
        this.keyValueStorage = keyValueStorage;
        this.exceptionLogger = errorLogger;
        this.uptimeRepo = lockTimerConfig;
    }

    public final String getStoredDuration() {
        Charset charset = Charsets.UTF_8;
        byte[] bytes = "181".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // When read returns this default, isTrialExpired reports expired without parsing anything.
        return new String(this.keyValueStorage.read("1441DDA0230BC7AF060A656451C26E3B557129FF8C6C786CAAB1FDF6619885B3", bytes), charset);
    }

    public final String getStoredCheckTime() {
        Charset charset = Charsets.UTF_8;
        byte[] bytes = "0".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return new String(this.keyValueStorage.read("3414E09A58E296D23109E62373043DD84D9DDB5B182869CA0AC035B97572B5A3", bytes), charset);
    }

    public final String getStoredExpiry() {
        Charset charset = Charsets.UTF_8;
        byte[] bytes = "181".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return new String(this.keyValueStorage.read("88CD49C6E33E19ED367444F0BA0BCF3FE184593C6743E5C38CDAAEF7CA2A8DFC", bytes), charset);
    }

    public final boolean isTrialExpired() {
        long uptime = this.uptimeRepo.getUptime();
        String storedExpiry = getStoredExpiry();
        String storedDuration = getStoredDuration();
        // A stored duration equal to "181" returns true at once, without the grace check or any
        // clearing.
        if (Intrinsics.areEqual("181", storedDuration)) {
            return true;
        }
        long expiry = 0L;
        try {
            // An unparsable expiry is logged and left at 0, so any positive uptime counts as past
            // it.
            expiry = Long.parseLong(storedExpiry);
        } catch (NumberFormatException e) {
            this.exceptionLogger.logException(e);
        }
        // Stays expired when the grace period check reports true
        boolean expired = true;
        if (!isGracePeriodActive()) {
            // Uptime equal to expiry still counts as not expired. Example: duration "10", expiry
            // 5000 and uptime 4000 give a negative grace threshold, so there is no grace, and
            // since 4000 <= 5000 the result is false. At uptime 6000 it returns true and clears
            // the data.
            if (uptime <= expiry) {
                expired = false;
            }
            if (expired && !TextUtils.equals("181", storedDuration)) {
                clearTrialData();
            }
        }
        return expired;
    }

    public final boolean isGracePeriodActive() {
        int durationMillis;
        long uptime = this.uptimeRepo.getUptime();
        String storedExpiry = getStoredExpiry();
        String storedDuration = getStoredDuration();
        long expiry = 0;
        try {
            expiry = Long.parseLong(storedExpiry);
            // The int product overflows for durations above 35791 minutes before it widens to
            // long. If a parse fails, durationMillis becomes 0, so the threshold falls back to
            // expiry, or to 0 when expiry failed too.
            durationMillis = Integer.parseInt(storedDuration) * 1 * 60000;
        } catch (NumberFormatException e) {
            this.exceptionLogger.logException(e);
            durationMillis = 0;
        }
        // The stored duration is in minutes; uptime before expiry minus duration clears the stored data
        long threshold = expiry - durationMillis;
        // Example: expiry 1,000,000 and duration "10" give a threshold of 400,000. Uptime 300,000
        // clears the data and returns true, while 400,000 or more returns false.
        if (uptime < threshold) {
            clearTrialData();
        }
        // Uses the locals read before clearing, so the clear does not change the result.
        return uptime < threshold;
    }

    /**
     * Writes the same defaults that the getters pass to read.
     */
    public final void clearTrialData() {
        Charset charset = Charsets.UTF_8;
        byte[] bytes = "181".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.write("88CD49C6E33E19ED367444F0BA0BCF3FE184593C6743E5C38CDAAEF7CA2A8DFC", bytes);
        byte[] bytes2 = "181".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.write("1441DDA0230BC7AF060A656451C26E3B557129FF8C6C786CAAB1FDF6619885B3", bytes2);
        byte[] bytes3 = "0".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.write("3414E09A58E296D23109E62373043DD84D9DDB5B182869CA0AC035B97572B5A3", bytes3);
    }

    /**
     * newStringValue fills the duration slot, which isGracePeriodActive parses as whole minutes.
     * expiryTime and checkTime are stored as decimal text.
     */
    public final void saveTrialData(String newStringValue, long expiryTime, long checkTime) {
        Intrinsics.checkNotNullParameter(newStringValue, "newStringValue");
        Charset charset = Charsets.UTF_8;
        byte[] bytes = newStringValue.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.write("1441DDA0230BC7AF060A656451C26E3B557129FF8C6C786CAAB1FDF6619885B3", bytes);
        byte[] bytes2 = String.valueOf(expiryTime).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.write("88CD49C6E33E19ED367444F0BA0BCF3FE184593C6743E5C38CDAAEF7CA2A8DFC", bytes2);
        byte[] bytes3 = String.valueOf(checkTime).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.write("3414E09A58E296D23109E62373043DD84D9DDB5B182869CA0AC035B97572B5A3", bytes3);
    }
}
