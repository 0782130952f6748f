package com.server.auditor.ssh.client.connection.keepalive;

import android.content.SharedPreferences;

/**
 * The SSH keep-alive settings: the interval in seconds and how many keep-alive messages may go
 * unanswered.
 */
public class KeepAliveSettings {
    private final int interval;
    private final int wantReply;

    public KeepAliveSettings(SharedPreferences preferences) {
        interval = parse(preferences.getString("keep_alive_interval", "60"), 60);
        wantReply = parse(preferences.getString("keep_alive_max_count", "1"), 1);
    }

    /** The number a setting holds as text, or the fallback when it holds none. */
    public static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    public int getInterval() {
        return interval;
    }

    public int getWantReply() {
        return wantReply;
    }
}
