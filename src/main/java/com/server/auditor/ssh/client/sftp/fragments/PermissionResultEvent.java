package com.server.auditor.ssh.client.sftp.fragments;

/**
 * A runtime-permission answer passed on the event bus to the SFTP panel of the terminal screen.
 */
public class PermissionResultEvent {
    private final int requestCode;
    private final String[] permissions;
    private final int[] grantResults;

    public PermissionResultEvent(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
