package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

/**
 * The tag of a key view: its position on the keyboard and its label.
 */
public class KeyViewTag {
    public final int position;
    public final String key;

    public KeyViewTag(int position, String key) {
        this.position = position;
        this.key = key;
    }
}
