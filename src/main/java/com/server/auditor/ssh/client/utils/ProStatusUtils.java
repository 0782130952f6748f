/*
 * Answers subscription-status questions by reading flags from the AppSettings singleton on every
 * call, with no caching. The methods are reached through the static Companion instance.
 */
package com.server.auditor.ssh.client.utils;

import com.server.auditor.ssh.client.app.AppSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProStatusUtils {

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isSyncAndProEnabled() {
            return AppSettings.getInstance().isProEnabled() && AppSettings.getInstance().isSyncEnabled();
        }

        public final boolean isProEnabled() {
            return AppSettings.getInstance().isProEnabled();
        }

        /**
         * True only when sync is allowed and the user is neither premium nor has pro enabled.
         */
        public final boolean isFreeUser() {
            return isSyncAllowed() && !isPremiumUser() && !isProEnabled();
        }

        public final boolean isPremiumUser() {
            return AppSettings.getInstance().isPremium();
        }

        /**
         * True for a premium user, or when pro and sync are both enabled; pro alone is not enough.
         */
        public final boolean hasPaidOrSync() {
            return isPremiumUser() || isSyncAndProEnabled();
        }

        public final boolean isSyncAllowed() {
            return AppSettings.getInstance().isSyncAllowed();
        }
    }


    public static final Companion Companion = new ProStatusUtils.Companion(null);
}
