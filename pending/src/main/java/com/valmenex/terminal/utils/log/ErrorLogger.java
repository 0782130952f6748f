package com.valmenex.terminal.utils.log;

public final class ErrorLogger {
    public static final ErrorLogger instance = new ErrorLogger();
    /**
     * This is the default handler. Because the field is static, setHandler replaces it for the
     * whole process. Error and action messages are tagged "Exception", and the detail message is
     * not passed on.
     */
    private static ErrorHandler handler = new ErrorHandler() {
        @Override
        public void logError(String errorMessage) {
            f0.a.a.g("Exception");
            f0.a.a.c(errorMessage);
        }

        @Override
        public void logAction(String action, String label) {
            f0.a.a.g("Exception");
            f0.a.a.c("Action = %s; Label = %s;", action, label);
        }

        @Override
        public void logException(Throwable exception) {
            f0.a.a.d(exception);
        }

        @Override
        public void logExceptionWithDetail(Throwable exception, String detailMessage) {
            f0.a.a.d(exception);
        }

        @Override
        public void setUserId(Integer userId) {
            // A null userId logs nothing.
            if (userId != null) {
                f0.a.a.e("Sentry default set userId: %s", userId);
            }

        }
    };

    private ErrorLogger() {
    }

    /**
     * Passing null makes every later logging call throw NullPointerException.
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
