package com.valmenex.terminal.utils;

/**
 * Reports errors the user is not shown.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void log(Throwable throwable) {
        com.valmenex.terminal.utils.log.ErrorLogger.instance.logException(throwable);
    }

    /**
     * The error logger, reached through this class.
     */
    public static final class ErrorLogger {
        public static final ErrorLogger instance = new ErrorLogger();

        private ErrorLogger() {
        }

        public static void logException(Throwable throwable) {
            com.valmenex.terminal.utils.log.ErrorLogger.instance.logException(throwable);
        }
    }
}
