/*
 * The companion's two methods do the same thing: each passes the throwable to the ErrorLogger
 * singleton, so callers can use either name.
 */
package com.valmenex.terminal.utils.logging;

import com.valmenex.terminal.utils.log.ErrorLogger;

/**
 * Reports non-fatal errors to the error logger.
 */
public final class ErrorReporter {
    public static final Companion Companion = new Companion();

    private ErrorReporter() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void report(Throwable error) {
            ErrorLogger.instance.logException(error);
        }

        public void logException(Throwable error) {
            ErrorLogger.instance.logException(error);
        }
    }
}
