/*
 * Reports which port forwarding field was used, tagged with the forwarding kind (local, remote or
 * dynamic), to the shared AnalyticsTracker. The tracker is fetched once when the class loads and
 * is kept in a static field. Every Companion method reads it through getSettings and makes exactly
 * one trackPortForwardingFieldEvent call with a fixed field and kind pair. The methods take no
 * arguments and keep no other state, so a caller only has to pick the method that matches the
 * field and the kind.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PortForwardingAnalytics {
    public static final Companion Companion = new Companion(null);
    private static final AnalyticsTracker settings;

    static {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // If getInstance returns null, this check throws during class initialization, so the class
        // never loads with a null tracker and the log methods can call it without checks.
        Intrinsics.checkNotNullExpressionValue(tracker, "getInstance()");
        settings = tracker;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the tracker captured at class load. It is not looked up again, so a later
         * replacement of the AnalyticsTracker singleton would not be seen through this field.
         */
        public static AnalyticsTracker getSettings() {
            return settings;
        }

        /**
         * Dynamic forwarding logs only label, local port and host selection. Local forwarding adds
         * destination host, and remote forwarding uses remote port in place of local port.
         */
        public static void logLabelDynamic() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.LABEL, AnalyticsEvents.ForwardingKind.DYNAMIC);
        }

        public static void logLocalPortDynamic() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.LOCAL_PORT, AnalyticsEvents.ForwardingKind.DYNAMIC);
        }

        public static void logSelectHostDynamic() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.SELECT_HOST, AnalyticsEvents.ForwardingKind.DYNAMIC);
        }

        public static void logDestinationHostLocal() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.DESTINATION_HOST, AnalyticsEvents.ForwardingKind.LOCAL);
        }

        public static void logLabelLocal() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.LABEL, AnalyticsEvents.ForwardingKind.LOCAL);
        }

        public static void logLocalPortLocal() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.LOCAL_PORT, AnalyticsEvents.ForwardingKind.LOCAL);
        }

        public static void logSelectHostLocal() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.SELECT_HOST, AnalyticsEvents.ForwardingKind.LOCAL);
        }

        public static void logDestinationHostRemote() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.DESTINATION_HOST, AnalyticsEvents.ForwardingKind.REMOTE);
        }

        public static void logLabelRemote() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.LABEL, AnalyticsEvents.ForwardingKind.REMOTE);
        }

        public static void logRemotePortRemote() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.REMOTE_PORT, AnalyticsEvents.ForwardingKind.REMOTE);
        }

        public static void logSelectHostRemote() {
            getSettings().trackPortForwardingFieldEvent(AnalyticsEvents.ForwardingField.SELECT_HOST, AnalyticsEvents.ForwardingKind.REMOTE);
        }
    }
}
