/*
 * Checks MoreKeyboardManager.encode, which turns a key label and modifier flags into the bytes
 * sent to the terminal. Named keys become escape sequences or control characters, plain characters
 * pass through, and ctrl and alt alter the result.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** What the additional keyboard's keys send to the terminal. */
public class MoreKeyboardManagerTest {

    private static String send(String key, boolean ctrl, boolean alt, boolean applicationCursorKeys) {
        return new String(MoreKeyboardManager.encode(key, ctrl, alt, applicationCursorKeys));
    }

    @Test
    public void namedKeysSendTheTerminalsCodes() {
        assertEquals("\033[A", send("↑", false, false, false));
        // Application cursor mode changes the arrow from ESC [ form to ESC O form.
        assertEquals("\033OA", send("↑", false, false, true));
        assertEquals("\033[H", send("HOME", false, false, true));
        assertEquals("\033[15~", send("F5", false, false, false));
        assertEquals("\033[24~", send("F12", false, false, false));
        assertEquals("\r", send("ENTER", false, false, false));
        assertEquals("|", send("|", false, false, false));
    }

    @Test
    public void modifiersChangeTheNextKey() {
        assertEquals("\003", send("CTRL+C", false, false, false));
        assertEquals("\034", send("|", true, false, false));
        // Ctrl leaves "/" unchanged, unlike "|".
        assertEquals("/", send("/", true, false, false));
        // Alt puts ESC before the key's own sequence.
        assertEquals("\033\033[B", send("↓", false, true, false));
        assertEquals("\033\004", send("CTRL+D", false, true, false));
    }
}
