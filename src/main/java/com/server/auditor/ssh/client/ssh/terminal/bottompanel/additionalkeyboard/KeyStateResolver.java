package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

/**
 * The states a key can take, as KeyTextView.KeyStyle ordinals: a modifier is up, pressed or held,
 * a switch is off or on, any other key has none.
 */
class KeyStateResolver {
    static Integer[] resolveStates(int keyboardTheme, String key, boolean hasRipple) {
        switch (KeyGroups.KeyType.getType(key)) {
            case DifferentStateKey:
                return new Integer[]{KeyTextView.KeyStyle.Initial.ordinal(),
                        KeyTextView.KeyStyle.Pressed.ordinal(), KeyTextView.KeyStyle.Hold.ordinal()};
            case TwoStateKey:
                return new Integer[]{KeyTextView.KeyStyle.Initial.ordinal(),
                        KeyTextView.KeyStyle.Pressed.ordinal()};
            default:
                return new Integer[0];
        }
    }
}
