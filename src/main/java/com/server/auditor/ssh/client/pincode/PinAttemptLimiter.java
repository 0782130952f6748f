/*
 * Counts failed PIN attempts and when the last one happened, keeping both in static fields shared
 * by every instance and the Companion. Each change is also written to the key-value storage as a
 * UTF-8 decimal string, and restoreState reads these strings back. recordFailure raises the count
 * and stamps the current elapsedRealtime value. The lock ends fibonacci(count) minutes after that
 * stamp, and isLocked, getRemainingSeconds and getLockDurationMillis each recompute that end from
 * the two fields. reset zeroes both fields, which leaves no lock.
 */
package com.server.auditor.ssh.client.pincode;

import android.os.SystemClock;

import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;

public final class PinAttemptLimiter implements PinScreenPresenter.Lockout {
    private final KeyValueStorage storage;
    /**
     * Static, so a new instance keeps the count of earlier ones until restoreState or reset
     * overwrites it.
     */
    private static int failedAttempts;
    /**
     * Holds the elapsedRealtime value of the last failure, or 0 after a reset.
     */
    private static long lockedUntilElapsed;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the absolute end of the lock on the elapsedRealtime clock, not its length;
         * callers subtract either the clock or the stamp.
         */
        public static final long computeLockDuration(Companion companion) {
            return companion.lockDurationMillis();
        }

        // n-th Fibonacci number, counted from 1, 1
        private final int fibonacci(int n) {
            // Zero or fewer failures add no lock time.
            if (n <= 0) {
                return 0;
            }
            Sequence pairs = SequencesKt.generateSequence(TuplesKt.to(1, 1), FibonacciStep.INSTANCE);
            Sequence values = SequencesKt.map(pairs, FibonacciValue.INSTANCE);
            // The mapped values run 1, 2, 3, 5, 8, so fibonacci(1) = 1, fibonacci(3) = 3 and
            // fibonacci(5) = 8. elementAt walks the lazy sequence n - 1 steps.
            return ((Number) SequencesKt.elementAt(values, n - 1)).intValue();
        }

        private long lockDurationMillis() {
            // Example: a stamp of 100000 with 4 failures gives 100000 + 5 * 60000 = 400000. The
            // long literal makes the product long.
            return lockedUntilElapsed + (fibonacci(failedAttempts) * 60000L);
        }
    }

    public static final Companion Companion = new Companion(null);

    public PinAttemptLimiter(KeyValueStorage keyValueStorage) {
        storage = keyValueStorage;
    }

    public static final int getFailedAttempts() {
        return failedAttempts;
    }

    public static final long getLockedUntilElapsed() {
        return lockedUntilElapsed;
    }

    @Override // com.server.auditor.ssh.client.pincode.PinScreenPresenter.Lockout
    public boolean isLocked() {
        long millis = SystemClock.elapsedRealtime();
        // With no failures the end equals the stamp, so after a reset (stamp 0) this is false.
        return millis < Companion.computeLockDuration(Companion);
    }

    @Override // com.server.auditor.ssh.client.pincode.PinScreenPresenter.Lockout
    public long getRemainingSeconds() {
        long millis = SystemClock.elapsedRealtime();
        long remaining = Companion.computeLockDuration(Companion) - millis;
        // Truncating division, so 59999 ms left reports 59 seconds; the value turns negative once
        // the lock has passed.
        return remaining / 1000L;
    }

    @Override // com.server.auditor.ssh.client.pincode.PinScreenPresenter.Lockout
    public long getLockDurationMillis() {
        // Reduces to fibonacci(count) * 60000, the lock length in milliseconds.
        return Companion.computeLockDuration(Companion) - lockedUntilElapsed;
    }

    @Override // com.server.auditor.ssh.client.pincode.PinScreenPresenter.Lockout
    public void recordFailure() {
        failedAttempts++;
        byte[] attemptsBytes = String.valueOf(failedAttempts).getBytes(Charsets.UTF_8);
        storage.put("6C6F636B5F74696D655F6D756C7469706C6965725F6B6579", attemptsBytes);
        // Stamped after the count is stored. Both values are persisted separately, so restoreState
        // can rebuild either one.
        lockedUntilElapsed = SystemClock.elapsedRealtime();
        long lockedAt = lockedUntilElapsed;
        storage.put("6C6F636B65645F74696D655F6B6579", String.valueOf(lockedAt).getBytes(Charsets.UTF_8));
    }

    @Override // com.server.auditor.ssh.client.pincode.PinScreenPresenter.Lockout
    public void reset() {
        failedAttempts = 0;
        storage.put("6C6F636B5F74696D655F6D756C7469706C6965725F6B6579", String.valueOf(failedAttempts).getBytes(Charsets.UTF_8));
        lockedUntilElapsed = 0L;
        storage.put("6C6F636B65645F74696D655F6B6579", String.valueOf(lockedUntilElapsed).getBytes(Charsets.UTF_8));
    }

    public void restoreState() {
        // A missing count reads as 0; a non-numeric stored value throws NumberFormatException.
        int attempts = Integer.parseInt(new String(storage.get("6C6F636B5F74696D655F6D756C7469706C6965725F6B6579", "0".getBytes(Charsets.UTF_8)), Charsets.UTF_8));
        failedAttempts = attempts;
        // A missing or non-numeric stamp becomes 0, unlike the count above.
        long locked = okhttp3.internal.Util.toLongOrDefault(new String(storage.get("6C6F636B65645F74696D655F6B6579", "0".getBytes(Charsets.UTF_8)), Charsets.UTF_8), 0L);
        lockedUntilElapsed = locked;
        long current = SystemClock.elapsedRealtime();
        // Drop a stored lock time that lies ahead of the current clock.
        if (failedAttempts > 0 && lockedUntilElapsed > current) {
            lockedUntilElapsed = 0L;
            storage.put("6C6F636B65645F74696D655F6B6579", String.valueOf(lockedUntilElapsed).getBytes(Charsets.UTF_8));
        }
    }
}
