package com.server.auditor.ssh.client.subscription;

import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * What a connection list does with a row: connect to it, or show the chosen entry.
 */
public interface ConnectionActions {
    void connect(Connection connection);

    void selectHost(UsedHost usedHost);
}
