package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

/**
 * Posted when the user changed the keyboard shortcut rows.
 */
public class ShortcutsChangedEvent {
}
