package com.server.auditor.ssh.client.subscription;

import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * What a connection list does with a row: connect to it, show the chosen entry, edit it as a host
 * or delete it.
 */
public interface ConnectionActions {
    void connect(Connection connection);

    void selectHost(UsedHost usedHost);

    void editConnection(Connection connection);

    void deleteConnection(Connection connection);
}
