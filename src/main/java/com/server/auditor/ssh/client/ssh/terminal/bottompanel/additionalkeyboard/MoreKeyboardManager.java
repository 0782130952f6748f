/*
 * Turns taps on the additional keyboard's rows into input for the session the supplier returns.
 * Key groups come from the shortcuts table and are drawn by a list adapter that reads the shared
 * buttonStates map, so each state change here ends in showStates to redraw. One touch listener
 * serves the rows and both popups, so popup keys also go through onKey. A CTRL or ALT that is on
 * is applied by encode for a key of this keyboard or by applyModifiers for typed text, and a
 * tapped (not held) modifier is released after one use.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;
import com.server.auditor.ssh.client.fragments.shortcuts.ShortcutsSeeder;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.popup.ArrowKeysPopup;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.popup.FunctionKeysPopup;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.popup.KeysGroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import terminal.core.lib.session.TerminalSessionHandle;
import terminal.emulator.core.TerminalKey;
import terminal.emulator.core.TerminalKeys;

/**
 * The terminal's additional keyboard: the shortcut groups, a row of four keys each, under the
 * terminal. A key sends what it stands for to the session shown; CTRL and ALT apply to the next
 * key, of this keyboard or typed (held down with a long press, to every key until tapped again); ARROWS and FN open their
 * popups; AUTOCOMPLETE switches autocomplete on and off.
 */
public class MoreKeyboardManager {
    /**
     * Preference holding the AUTOCOMPLETE ordinal: 0 for off (Initial), 1 for on (Pressed).
     */
    private static final String AUTOCOMPLETE_STATE = "key_autocomplete_state";

    private final Context context;
    private final ListView keyboardView;
    private final Supplier<TerminalSessionHandle> sessionSupplier;
    /**
     * Label to current style; a key missing from the map counts as up. The adapter reads this same
     * map when drawing keys.
     */
    private final Map<String, KeyTextView.KeyStyle> buttonStates = new HashMap<>();
    private final List<KeyGroup> groups = new ArrayList<>();
    private final ArrowKeysPopup arrowKeysPopup;
    private final FunctionKeysPopup functionKeysPopup;

    private final KeyRepeatTouchListener touchListener = new KeyRepeatTouchListener(50) {
        @Override
        void onAction(View view, KeyViewTag info) {
            onKey(view, info.key);
        }

        @Override
        void onPress(String key) {
            // A press puts CTRL or ALT into Hold, which releaseModifiers leaves alone, so it stays
            // on until tapped again.
            if (KeyGroups.KeyType.getType(key) == KeyGroups.KeyType.DifferentStateKey) {
                buttonStates.put(key, KeyTextView.KeyStyle.Hold);
                showStates();
            }
        }

        @Override
        void onRelease(String key) {
        }
    };

    public MoreKeyboardManager(Context context, ListView keyboardView, Supplier<TerminalSessionHandle> sessionSupplier) {
        this.context = context;
        this.keyboardView = keyboardView;
        this.sessionSupplier = sessionSupplier;
        arrowKeysPopup = new ArrowKeysPopup(context);
        arrowKeysPopup.setTouchListener(touchListener);
        functionKeysPopup = new FunctionKeysPopup(context);
        functionKeysPopup.setTouchListener(touchListener);
        int autocomplete = AppSettings.getInstance().getPreferences().getInt(AUTOCOMPLETE_STATE, 0);
        // The stored ordinal goes back through KeyStyle.values(), so a saved 1 brings the toggle
        // back on.
        buttonStates.put(KeyGroups.TOGGLE_KEYS[0], KeyTextView.KeyStyle.values()[autocomplete]);
    }

    /** Lays the groups out again for the keyboard's width. */
    public void onConfigurationChanged(Configuration configuration, int width) {
        // With no rows yet, the defaults are seeded first and the list is read again below.
        if (App.getInstance().getShortcutsTrainDBAdapter().getItemList(null).isEmpty()) {
            ShortcutsSeeder.seedShortcuts(false);
        }
        groups.clear();
        for (ShortcutsTrainDBModel model : App.getInstance().getShortcutsTrainDBAdapter().getItemList(null)) {
            KeyGroup group = new KeyGroup(model);
            // Each group's row index is its place in the list: 0, 1, 2 and so on.
            group.setRow(groups.size());
            groups.add(group);
        }
        float spacing = 3.4f * context.getResources().getDisplayMetrics().density;
        String style = AppSettings.getInstance().getKeyValueRepository().getString("terminal_style_setting", "Material Light");
        // Four keys share the width, each less the spacing: a 1080 px width at density 3 gives
        // spacing 10.2 and keys of (int) 259.8 = 259 px.
        keyboardView.setAdapter(new KeysGroupAdapter(context, groups, (int) (width / 4f - spacing), spacing,
                style, buttonStates, touchListener));
    }

    private void onKey(View view, String key) {
        if ("ARROWS".equals(key)) {
            arrowKeysPopup.show(view);
        } else if ("FN".equals(key)) {
            functionKeysPopup.show(view);
        } else if (KeyGroups.KeyType.getType(key) != KeyGroups.KeyType.Key) {
            // Null or Initial turns on; Pressed or Hold turns off, so a tap also releases a held
            // modifier.
            boolean up = buttonStates.get(key) == null || buttonStates.get(key) == KeyTextView.KeyStyle.Initial;
            buttonStates.put(key, up ? KeyTextView.KeyStyle.Pressed : KeyTextView.KeyStyle.Initial);
            // Only the toggle's state is saved; modifier states last only as long as this manager.
            if (KeyGroups.KeyType.getType(key) == KeyGroups.KeyType.TwoStateKey) {
                AppSettings.getInstance().getPreferences().edit()
                        .putInt(AUTOCOMPLETE_STATE, buttonStates.get(key).ordinal()).apply();
            }
            showStates();
        } else {
            TerminalSessionHandle session = sessionSupplier.get();
            if (session != null) {
                // The emulator's cursor-key mode is passed along so arrow keys go out in the form
                // the terminal has switched to.
                session.writeInput(encode(key, isOn("CTRL"), isOn("ALT"),
                        session.getEmulator().isApplicationCursorKeys()));
            }
            // Runs even with no session, so a one-shot modifier never carries over to a later key.
            releaseModifiers();
        }
    }

    /** What is typed on the soft or a hardware keyboard, with CTRL and ALT of this keyboard applied. */
    public char[] applyModifiers(char[] typed) {
        boolean ctrl = isOn("CTRL");
        boolean alt = isOn("ALT");
        // Typed text passes through unchanged when neither modifier is on.
        if (!ctrl && !alt) {
            return typed;
        }
        // Released first; ctrl and alt already hold the flags encode needs.
        releaseModifiers();
        return encode(new String(typed), ctrl, alt, false);
    }

    private void releaseModifiers() {
        for (String modifier : KeyGroups.MODIFIER_KEYS) {
            if (buttonStates.get(modifier) == KeyTextView.KeyStyle.Pressed) {
                buttonStates.put(modifier, KeyTextView.KeyStyle.Initial);
            }
        }
        showStates();
    }

    private boolean isOn(String modifier) {
        KeyTextView.KeyStyle state = buttonStates.get(modifier);
        // Pressed and Hold both count as on.
        return state != null && state != KeyTextView.KeyStyle.Initial;
    }

    private void showStates() {
        // There is no adapter until onConfigurationChanged has run once.
        if (keyboardView.getAdapter() != null) {
            ((KeysGroupAdapter) keyboardView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * What a key sends: the terminal's code for a named key, the control code for CTRL+X (and for
     * a character with CTRL on), ESC before it with ALT on, else the label's own characters.
     */
    static char[] encode(String key, boolean ctrl, boolean alt, boolean applicationCursorKeys) {
        char[] input;
        TerminalKey terminalKey = terminalKey(key);
        if (terminalKey != null) {
            input = TerminalKeys.encode(terminalKey);
            // For keys with ordinals from Key_Up through Key_Left, application cursor mode makes
            // the second character 'O'.
            if (applicationCursorKeys && terminalKey.ordinal() >= TerminalKey.Key_Up.ordinal()
                    && terminalKey.ordinal() <= TerminalKey.Key_Left.ordinal()) {
                input[1] = 'O';
            }
        } else if ("NUL".equals(key)) {
            input = new char[]{0};
        } else if (key.startsWith("CTRL+") && key.length() == 6) {
            // Control code of the letter after the plus: "CTRL+C" gives 'C' (0x43) & 0x1F = 0x03.
            input = new char[]{(char) (Character.toUpperCase(key.charAt(5)) & 0x1F)};
        } else if (ctrl && key.length() == 1 && key.charAt(0) >= '@' && key.charAt(0) < 0x7F) {
            input = new char[]{(char) (Character.toUpperCase(key.charAt(0)) & 0x1F)};
        } else {
            input = key.toCharArray();
        }
        if (!alt) {
            return input;
        }
        // ALT puts ESC (0x1B) in front: "x" becomes 0x1B followed by 'x'.
        char[] escaped = new char[input.length + 1];
        escaped[0] = 0x1B;
        System.arraycopy(input, 0, escaped, 1, input.length);
        return escaped;
    }

    private static TerminalKey terminalKey(String key) {
        switch (key) {
            case "ESC":
                return TerminalKey.Key_Escape;
            case "TAB":
                return TerminalKey.Key_Tab;
            case "ENTER":
                return TerminalKey.Key_Enter;
            case "INS":
                return TerminalKey.Key_Insert;
            case "DEL":
                return TerminalKey.Key_Delete;
            case "HOME":
                return TerminalKey.Key_Home;
            case "END":
                return TerminalKey.Key_End;
            case "PGUP":
                return TerminalKey.Key_PageUp;
            case "PGDN":
                return TerminalKey.Key_PageDown;
            case "↑":
                return TerminalKey.Key_Up;
            case "↓":
                return TerminalKey.Key_Down;
            case "→":
                return TerminalKey.Key_Right;
            case "←":
                return TerminalKey.Key_Left;
            default:
                // Only F1 to F12 match and map to the constants Key_F1 to Key_F12; any other label
                // has no terminal key.
                return key.matches("F([1-9]|1[0-2])") ? TerminalKey.valueOf("Key_" + key) : null;
        }
    }
}
