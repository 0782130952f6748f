package com.server.auditor.ssh.client.session.config;

/**
 * How a session runs: interactive (a terminal the user types in) and written to the history, or
 * neither, as for a one-off command. A copy starts from the settings it is made from.
 */
public class SessionConfig {
    private boolean interactive = true;
    private boolean trackHistory = true;

    public SessionConfig() {
    }

    public SessionConfig(SessionConfig settings) {
        interactive = settings.interactive;
        trackHistory = settings.trackHistory;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setTrackHistory(boolean trackHistory) {
        this.trackHistory = trackHistory;
    }
}
