package com.server.auditor.ssh.client.fragments.suggestions.local.models;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * Something found on the local network that the hostname row can be filled from.
 */
public interface IdentityModel {

    Connection getConnection();

    /**
     * 0 when the row shows no icon.
     */
    int getIconResId();
}
