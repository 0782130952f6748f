/*
 * Checks TrialStorage, which keeps a trial's duration string and window in the app's key-value
 * storage. It measures the window against SystemClock.elapsedRealtime, which ShadowSystemClock
 * moves forward on demand. Each test saves a window relative to the current clock and then reads
 * whether the trial is expired. Once a trial has expired, reading the stored duration gives "181"
 * rather than the saved "5". Repeated expiry checks stay true after that.
 */
package com.server.auditor.ssh.client.app.preferences.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.remote.LockTimerConfig;
import com.valmenex.terminal.utils.log.ErrorLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrialStorageTest {
    private static final long MINUTE = 60_000L;

    private TrialStorage storage() {
        return new TrialStorage(AppSettings.getInstance().getKeyValueStorage(), ErrorLogger.instance, LockTimerConfig.instance);
    }

    @Test
    public void aTrialIsValidOnlyInsideItsWindowAndIsClearedAfter() {
        TrialStorage storage = storage();
        // With nothing saved yet, the trial already counts as expired.
        assertTrue(storage.isTrialExpired());

        long now = SystemClock.elapsedRealtime();
        storage.saveTrialData("5", now + 2 * MINUTE, now);
        assertFalse(storage.isTrialExpired());

        // Moving the clock three minutes passes the two-minute offset saved above.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        assertTrue(storage.isTrialExpired());
        assertEquals("181", storage.getStoredDuration());
        assertTrue(storage.isTrialExpired());
    }

    @Test
    public void aClockBeforeTheWindowEndsTheTrial() {
        TrialStorage storage = storage();
        long now = SystemClock.elapsedRealtime();
        storage.saveTrialData("5", now + 10 * MINUTE, now);
        // With the ten-minute offset, the grace period reads as active even though the trial
        // itself is reported expired.
        assertTrue(storage.isGracePeriodActive());
        assertEquals("181", storage.getStoredDuration());
        assertTrue(storage.isTrialExpired());
    }

    @Test
    public void anUnreadableExpiryCountsAsExpired() {
        TrialStorage storage = storage();
        storage.saveTrialData("5", 0, 0);
        // Non-numeric bytes under this fixed storage key must make the check report expired rather
        // than throw.
        AppSettings.getInstance().getKeyValueStorage().write("88CD49C6E33E19ED367444F0BA0BCF3FE184593C6743E5C38CDAAEF7CA2A8DFC", "soon".getBytes());
        assertTrue(storage.isTrialExpired());
    }
}
