/*
 * Formats connection log entries as text, one line per entry, each prefixed with an icon chosen
 * from the entry's severity and visibility.
 */
package com.valmenex.termius.libtermius.wrappers;

import java.util.List;

public final class LoggingUtils {

    public static final Formatting Formatting = new Formatting();

    public static final class Formatting {

        private Formatting() {
        }

        private static String getLoggingIcon(int visibility, int severity) {
            // Severity is checked before visibility, so severity 2 or 3 picks its own icon
            // whatever the visibility. For example, severity 3 with visibility 2 gives the second
            // icon. Otherwise visibility 2 gives the third icon, and anything else gives the
            // fourth.
            return severity == 2 ? "\u2757" :
                    severity == 3 ? "\uD83D\uDE28" :
                            visibility == 2 ? "\u2699\uFE0F" : "\uD83D\uDC64";
        }

        public static String formatEntries(List<ConnectionLogger.Entry> entries) {
            // A limit of -1 means no truncation, so the ellipsis argument never applies. Entries
            // are joined with newlines and get no prefix or postfix.
            return kotlin.collections.CollectionsKt.joinToString(entries, "\n", "", "", -1, "...",
                    entry -> String.valueOf(LoggingUtils.Formatting.formatEntry(entry)));
        }

        public static String formatEntry(ConnectionLogger.Entry entry) {
            // A null entry yields an empty string, which still takes its own line when entries are
            // joined.
            return entry == null ? "" :
                    getLoggingIcon(entry.getVisibility(), entry.getSeverity()) + " "
                            + entry.getMessage();

        }
    }
}
