package com.valmenex.terminal.utils;

import timber.log.Timber;

/**
 * Keeps a trace of session bookkeeping (sessions put, started, deleted) in a shared log, to
 * explain races between connects and disconnects.
 */
public final class SessionRaceLogger {
    private SessionRaceLogger() {
    }

    public static void log(StringBuilder log, String tag, String message) {
        Timber.tag(tag).d(message);
        if (log != null) {
            synchronized (log) {
                log.append(tag).append(": ").append(message).append('\n');
            }
        }
    }
}
