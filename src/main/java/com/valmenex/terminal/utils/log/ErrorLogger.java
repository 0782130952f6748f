/*
 * Routes error and action logging through one process-wide singleton to a replaceable handler. The
 * handler is static, so setHandler changes where every caller's logging goes from then on. Until
 * it is called, the default handler writes everything to Timber at error level.
 */
package com.valmenex.terminal.utils.log;

import timber.log.Timber;

public final class ErrorLogger {
    public static final ErrorLogger instance = new ErrorLogger();
    /**
     * Timber.tag applies only to the next log call, so the tag is set right before each message.
     * The exception methods log the throwable alone, and setUserId writes an info line only for a
     * non-null id.
     */
    private static ErrorHandler handler = new ErrorHandler() {
        @Override
        public void logError(String errorMessage) {
            Timber.tag("Exception");
            Timber.e(errorMessage);
        }

        @Override
        public void logAction(String action, String label) {
            Timber.tag("Exception");
            Timber.e("Action = %s; Label = %s;", action, label);
        }

        @Override
        public void logException(Throwable exception) {
            Timber.e(exception);
        }

        @Override
        public void logExceptionWithDetail(Throwable exception, String detailMessage) {
            Timber.e(exception);
        }

        @Override
        public void setUserId(Integer userId) {
            if (userId != null) {
                Timber.i("Sentry default set userId: %s", userId);
            }

        }
    };

    private ErrorLogger() {
    }

    /**
     * Replaces the shared handler for all callers; passing null makes every later logging call
     * fail with NullPointerException.
     */
    public final void setHandler(ErrorHandler data) {
        handler = data;
    }

    public final void logError(String errorMessage) {
        handler.logError(errorMessage);
    }

    public final void logAction(String action, String label) {
        handler.logAction(action, label);
    }

    public final void logException(Throwable exception) {
        handler.logException(exception);
    }

    public final void logExceptionWithDetail(Throwable exception, String detailMessage) {
        handler.logExceptionWithDetail(exception, detailMessage);
    }

    public final void setUserId(Integer userId) {
        handler.setUserId(userId);
    }
}
