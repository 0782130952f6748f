package com.server.auditor.ssh.client.ssh.terminal.sidepanel.sftp;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.fragments.SftpSessionFragment;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.DrawerSidePanelManager;

/**
 * Makes the terminal side panel's SFTP page: the file panes, the first one on the terminal's
 * connection (the second on local storage).
 */
public class SftpPanelFactory {
    public SessionLifecycleListener createSftpPanel(DrawerSidePanelManager sidePanelManager) {
        SftpSessionFragment fragment = new SftpSessionFragment();
        Connection connection = sidePanelManager.getConnection();
        if (connection != null) {
            fragment.setInitialConnection(connection);
        }
        return fragment;
    }
}
