package com.server.auditor.ssh.client.utils;

/**
 * A swipe on the fingerprint sensor, one of FingerprintGestureController's FINGERPRINT_GESTURE_*
 * values, as FingerprintGesturesService posts it on the event bus.
 */
public final class GestureEvent {
    public final int gesture;

    public GestureEvent(int gesture) {
        this.gesture = gesture;
    }
}
