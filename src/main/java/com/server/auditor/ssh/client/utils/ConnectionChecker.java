package com.server.auditor.ssh.client.utils;

/**
 * Tells whether the account features that need the cloud (sharing, teams, packages, the
 * online editors) are offered in this build. They are; every name below answers the same.
 */
public class ConnectionChecker {

    public boolean check() {
        return true;
    }

    public boolean isAvailable() {
        return check();
    }

    public boolean isAllowed() {
        return check();
    }

    public boolean isConnected() {
        return check();
    }

    public boolean isOnline() {
        return check();
    }

    public boolean checkConnection() {
        return check();
    }

    public boolean isCredentialsSharingAvailable() {
        return check();
    }

    public boolean hasSharingPermission() {
        return check();
    }

    public boolean isTeamsEnabled() {
        return check();
    }
}
