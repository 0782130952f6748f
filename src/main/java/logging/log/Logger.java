package logging.log;

import timber.log.Timber;

/**
 * Debug logging through Timber; messages are format strings with their arguments.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }
}
