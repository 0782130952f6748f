/*
 * Decides whether a key event has the modifier combination chosen in the hotkeys setting, reading
 * the stored preference on every call.
 */
package com.server.auditor.ssh.client.utils;

import android.content.Context;
import android.view.KeyEvent;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.util.Arrays;

public class HotkeyUtils {
    public static boolean isHotkeyPressed(KeyEvent event) {
        Context appContext = TermiusApplication.getTermiusAppContext();
        String keyHotkeysMode = appContext.getString(R.string.settings_key_hotkeys_settings);
        String defaultValue = appContext.getString(R.string.settings_hotkeys_default_value);
        String savedHotkeysValue = AppSettings.getInstance().getPreferences().getString(keyHotkeysMode, defaultValue);

        String[] availableValues = appContext.getResources().getStringArray(R.array.terminal_hotkeys_setting_value);
        // The saved value's index in terminal_hotkeys_setting_value selects the mode. Index 0, or
        // -1 when the value is not in the array, returns false.
        int positionInArray = Arrays.asList(availableValues).indexOf(savedHotkeysValue);

        switch (positionInArray) {
            //ctrl mode
            case 1:
                // The combination must match exactly, so Ctrl+Shift does not count as a hotkey in
                // Ctrl mode, and Ctrl+Alt never counts.
                return event.isCtrlPressed() && !event.isShiftPressed() && !event.isAltPressed();
            //ctrl+shift mode
            case 2:
                return event.isCtrlPressed() && event.isShiftPressed() && !event.isAltPressed();
            default:
                return false;
        }
    }
}
