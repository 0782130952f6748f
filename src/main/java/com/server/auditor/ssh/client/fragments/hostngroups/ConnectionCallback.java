package com.server.auditor.ssh.client.fragments.hostngroups;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * The window that opens a terminal on a connection for a screen inside it; the SFTP screen hands it
 * the connection that edits a file in the terminal.
 */
public interface ConnectionCallback {
    void openConnection(Connection connection, long connectionId);
}
