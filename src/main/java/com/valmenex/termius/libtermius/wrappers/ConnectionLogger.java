package com.valmenex.termius.libtermius.wrappers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Collection;

/**
 * Keeps a session's connection log: what the SSH library reported while connecting, shown to the
 * user when a connection fails. With a whitelist set, only entries of those severities are kept.
 */
public class ConnectionLogger {
    private final List<Entry> entries = Collections.synchronizedList(new ArrayList<>());
    private volatile Collection<Integer> whitelist;

    public void log(int visibility, int severity, String message) {
        Collection<Integer> severities = whitelist;
        if (severities == null || severities.contains(severity)) {
            entries.add(new Entry(visibility, severity, message));
        }
    }

    public List<Entry> getLogs() {
        synchronized (entries) {
            return new ArrayList<>(entries);
        }
    }

    /** The latest entry, or null when nothing was logged. */
    public Entry getLastEntry() {
        synchronized (entries) {
            return entries.isEmpty() ? null : entries.get(entries.size() - 1);
        }
    }

    public void setWhitelist(Collection<Integer> severities) {
        whitelist = severities;
    }

    public static class Entry {
        private final int visibility;
        private final int severity;
        private final String message;

        public Entry(int visibility, int severity, String message) {
            this.visibility = visibility;
            this.severity = severity;
            this.message = message;
        }

        public int getVisibility() {
            return visibility;
        }

        public int getSeverity() {
            return severity;
        }

        public String getMessage() {
            return message;
        }
    }
}
