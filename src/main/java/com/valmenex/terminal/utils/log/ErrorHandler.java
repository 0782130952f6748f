package com.valmenex.terminal.utils.log;

/**
 * Where ErrorLogger sends errors, actions and the user id.
 */
public interface ErrorHandler {
    void logError(String errorMessage);

    void logAction(String action, String label);

    void logException(Throwable exception);

    void logExceptionWithDetail(Throwable exception, String detailMessage);

    void setUserId(Integer userId);
}
