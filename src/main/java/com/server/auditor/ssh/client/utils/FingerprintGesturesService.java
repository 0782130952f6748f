/*
 * Turns fingerprint-sensor swipe gestures into app events. Once the accessibility service is
 * connected on Android 8.0 or later, it registers a gesture callback. Each detected gesture is
 * posted as a GestureEvent on the shared event bus, but only while the fingerprint setting is on
 * and AppSettings allows gesture handling.
 */
package com.server.auditor.ssh.client.utils;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.FingerprintGestureController;
import android.os.Build;
import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;

public class FingerprintGesturesService extends AccessibilityService {

    /**
     * AccessibilityService requires both of these overrides; here they do nothing, because only
     * gestures are used.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // The fingerprint gesture controller exists only from API 26, so older devices never
        // register a callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getFingerprintGestureController().registerFingerprintGestureCallback(
                    new FingerprintGestureController.FingerprintGestureCallback() {
                        @Override
                        public void onGestureDetected(int gesture) {
                            super.onGestureDetected(gesture);
                            // The preference is read on every gesture, so turning it off takes
                            // effect without reconnecting; it counts as false when it was never
                            // set.
                            if (AppSettings.getInstance().getSharedPreferences().getBoolean(getString(R.string.settings_key_fingerprint_enable), false)) {
                                boolean delete = AppSettings.getInstance().isGestureHandlingAllowed();
                                if (delete) {
                                    EventBusProvider.getInstance().post(new GestureEvent(gesture));
                                }
                            }
                        }

                        @Override
                        public void onGestureDetectionAvailabilityChanged(boolean available) {
                            super.onGestureDetectionAvailabilityChanged(available);
                        }
                    }, new Handler());
        }
    }
}
