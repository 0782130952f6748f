package com.server.auditor.ssh.client.ssh.terminal;

/**
 * Posted when a side-panel page opens for the first time.
 */
public class SftpOpenedEvent {
}
