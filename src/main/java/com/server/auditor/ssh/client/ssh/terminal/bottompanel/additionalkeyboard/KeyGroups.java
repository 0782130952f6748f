package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import java.util.Arrays;

/**
 * The keys of the additional keyboard, by group.
 */
public class KeyGroups {

    public enum KeyType {
        /** A modifier: up, pressed for the next key, or held. */
        DifferentStateKey,
        /** A switch: on or off. */
        TwoStateKey,
        Key;

        public static KeyType getType(String key) {
            if (Arrays.asList(MODIFIER_KEYS).contains(key)) {
                return DifferentStateKey;
            }
            return Arrays.asList(TOGGLE_KEYS).contains(key) ? TwoStateKey : Key;
        }
    }

    public static final String[] MODIFIER_KEYS = {"CTRL", "ALT"};
    public static final String[] TOGGLE_KEYS = {"AUTOCOMPLETE"};
    public static final String[] ARROW_KEYS = {"←", "→", "↑", "↓", "HOME", "END", "PGUP", "PGDN"};
    public static final String[] EXTRA_KEYS = {"ESC", "TAB", "ENTER", "|", "~", "DEL", "/", "INS"};

    public static final String[] additionalControlKeys = {"ESC", "TAB", "ENTER", "INS", "DEL"};
    public static final String[] additionalDifferentStateKeys = MODIFIER_KEYS;
    public static final String[] additionalTwoStateKeys = TOGGLE_KEYS;
    public static final String[] arrowsKeys = ARROW_KEYS;
    public static final String[] fnKeys = {"F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12"};
    public static final String[] terminalInputKeys = {"|", "~", "/", "-", "_", "*", ":", ";", "$", "&",
            "<", ">", "!", "\\", "\"", "'", "`", "#", "%", "^", "=", "+", "[", "]", "{", "}", "(", ")"};
    public static final String[] additionalRelatedKeys = {"CTRL+C", "CTRL+D", "CTRL+Z", "CTRL+L"};
    public static final String[] popupKeys = {"ARROWS", "FN"};
    public static final String[] qaDebugControlKeys = {"NUL"};

    /** The rows a new install gets, four keys a row. */
    public static final String[] defaultKeys = {"ESC", "CTRL", "ALT", "TAB", "↑", "↓", "←", "→",
            "|", "~", "/", "-", "HOME", "END", "PGUP", "PGDN"};
    /** The rows seeded before the default ones for Pro accounts. */
    public static final String[] proKeys = {"ARROWS", "FN", "AUTOCOMPLETE", "CTRL+C"};
    /** Keys that only Pro accounts can put in a row. */
    public static final String[] ARRAY_PRO_KEYS_ONLY = {"ARROWS", "FN", "AUTOCOMPLETE"};
    public static final String[] PREMIUM_KEYS = ARRAY_PRO_KEYS_ONLY;
    /** Keys that fire once however long they are held. */
    public static final String[] NON_REPEATABLE_KEYS = {"CTRL", "ALT", "AUTOCOMPLETE", "ARROWS", "FN"};
}
