/*
 * Callers reach log through the static Companion instance. Each message goes to Timber at debug
 * level, with no tag of its own.
 */
package com.valmenex.terminal.utils.logging;

import timber.log.Timber;

/**
 * Debug log of events worth a note.
 */
public final class Logger {
    public static final Companion Companion = new Companion();

    private Logger() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void log(String message) {
            Timber.d(message);
        }
    }
}
