/*
 * Builds the terminal section of the settings screen: each preference is looked up, given a
 * summary from stored values and wired to this class as its change or click listener.
 * `initPreferences` must run first, because both listener callbacks find the sender by comparing
 * it with the fields it fills. Simple values are written to shared preferences and the summary is
 * refreshed. Font, bell, scrollback and shortcuts open a dialog or replace the content frame with
 * a fragment. Those screens report back through listeners that save the values and update the
 * summary.
 */
package com.server.auditor.ssh.client.settings.categories;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.picker.FontColorSettingsFragment;
import com.server.auditor.ssh.client.fragments.picker.FontColorSettingsFragment.FontEntry;
import com.server.auditor.ssh.client.fragments.shortcuts.ShortcutsFragment;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.settings.BasePreferenceController;
import com.server.auditor.ssh.client.settings.IntegerPreferenceDialog;
import com.server.auditor.ssh.client.synchronization.api.models.SASettings;
import com.server.auditor.ssh.client.utils.dialogs.BellSettingsDialog;

import java.util.Arrays;
import java.util.List;

import terminal.theme.ColorSchemes;

/**
 * Handles both change and click events for every terminal preference it sets up. Each callback
 * branches on which stored field the sender is.
 */
public class TerminalPreferences extends BasePreferenceController implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    /**
     * Set by the init methods and compared by identity in the callbacks, so each is null until
     * `initPreferences` has run.
     */
    private PreferenceScreen fontScreen;
    private PreferenceScreen bellScreen;
    private ListPreference emulationPreference;
    private ListPreference hotkeysPreference;
    private Preference backBufferPreference;
    private Preference shortcutsPreference;
    private CheckBoxPreference pinchZoomPreference;
    private CheckBoxPreference autocompletePreference;
    private ListPreference cursorSpeedPreference;
    private CheckBoxPreference preventSleepPreference;
    /**
     * Used to swap the settings content frame for the shortcuts and font/color fragments, each
     * added to the back stack.
     */
    private final FragmentManager fragmentManager;

    public TerminalPreferences(Context context, FragmentManager fragmentManager,
                               PreferenceCategory category) {
        super(context, category);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Maps a stored font asset path to its display name. `FontArray` and `FontValues` are parallel
     * arrays, so the index of the path in the values gives the name. The path must be one of the
     * values.
     */
    private String getFontName(String fontPath) {
        List<String> fontNamesList = Arrays.asList(context.getResources().getStringArray(R.array
                .FontArray));
        List<String> fontPathList = Arrays.asList(context.getResources().getStringArray(R.array
                .FontValues));
        int i = fontPathList.indexOf(fontPath);
        return fontNamesList.get(i);
    }

    private void initShortcutsPreference() {
        shortcutsPreference = findPreference(R.string.shortcuts_title);
        shortcutsPreference.setOnPreferenceClickListener(this);
    }

    private void initBackBufferPreference() {
        // Shows the stored scrollback size (default "1000") through the lines format string.
        // Clicks open the integer dialog in `onPreferenceClick`.
        backBufferPreference = findPreference(R.string.settings_key_back_buffer_size);
        String backBufferTitle = String.format(context.getString(R.string
                .settings_summary_format_lines), preferences.getString("sizeBackBuffer", "1000"));
        backBufferPreference.setSummary(backBufferTitle);
        backBufferPreference.setOnPreferenceClickListener(this);
    }

    private void initBellPreference() {
        // All three bell flags default to true, so a fresh install shows the vibration-and-sound
        // summary.
        boolean isBellEnabled = preferences.getBoolean("bell_settings", true);
        boolean isVibrationEnabled = preferences.getBoolean("bell_vibration", true);
        boolean isSoundEnabled = preferences.getBoolean("bell_sound", true);
        bellScreen = (PreferenceScreen) findPreference(R.string.settings_key_bell_settings);
        int summaryId;
        // Disabled wins over the sub-flags. When enabled, the summary picks both, vibration, sound
        // or none from the two flags. For example, enabled with only sound set gives
        // `settings_bell_sound`.
        if (!isBellEnabled) {
            summaryId = R.string.settings_bell_disabled;
        } else {
            if (isVibrationEnabled & isSoundEnabled) {
                summaryId = R.string.settings_bell_vibration_and_sound;
            } else if (isVibrationEnabled) {
                summaryId = R.string.settings_bell_vibration;
            } else if (isSoundEnabled) {
                summaryId = R.string.settings_bell_sound;
            } else {
                summaryId = R.string.settings_bell_none;
            }
        }
        bellScreen.setSummary(summaryId);
        bellScreen.setOnPreferenceClickListener(this);
    }

    private void initCursorSpeedPreference() {
        cursorSpeedPreference = (ListPreference) findPreference(R.string.settings_key_cursor_speed);
        // The stored value is a time string (default "125") from the time array. The title at the
        // same index in `cursor_speed` is used as the summary.
        String type = preferences.getString(cursorSpeedPreference.getKey(), "125");
        Resources resources = context.getResources();
        String[] cursorSpeed = resources.getStringArray(R.array.cursor_speed);
        String[] emulationValues = resources.getStringArray(R.array
                .additional_arrow_keys_cursor_speed_time_array);
        // If the stored value matches no entry, the third title is shown. This needs
        // `cursor_speed` to have at least three entries.
        String emulationTitle = cursorSpeed[2];
        for (int i = 0; i < emulationValues.length; i++) {
            if (emulationValues[i].equals(type)) {
                emulationTitle = cursorSpeed[i];
                break;
            }
        }
        cursorSpeedPreference.setSummary(emulationTitle);
        cursorSpeedPreference.setOnPreferenceChangeListener(this);
    }

    private void initEmulationPreference() {
        emulationPreference = (ListPreference) findPreference(R.string.settings_key_emulation_type);
        // The summary is the raw stored emulation name, not a display title. It defaults to
        // "xterm-256color".
        emulationPreference.setSummary(preferences.getString(context.getString(R.string
                .settings_key_emulation_type), "xterm-256color"));
        emulationPreference.setOnPreferenceChangeListener(this);
    }

    private void initAutocompletePreference() {
        autocompletePreference = (CheckBoxPreference) findPreference(R.string.settings_key_enable_ac_for_new_connection);
        autocompletePreference.setOnPreferenceChangeListener(this);

        // Without Pro, the title and summary are greyed and the box is forced unchecked. The
        // stored flag is left as it is, and a change attempt leads to onboarding instead.
        if (!AppSettings.getInstance().isPro()) {
            SpannableString enableAutocompleteTitle = new SpannableString(context.getString(R.string.enable_autocomplete_on_each_connect_title));
            enableAutocompleteTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray)), 0, enableAutocompleteTitle.length(), 0);
            autocompletePreference.setTitle(enableAutocompleteTitle);

            String upgradeToPro = context.getString(R.string.settings_upgrade_to_pro_underline_helper);
            SpannableString lockUpgradeToPro = new SpannableString(context.getString(R.string.settings_upgrade_to_pro));
            // Only the first N characters of the upgrade text are underlined, where N is the
            // helper string's length. The helper string must be no longer than the full text.
            lockUpgradeToPro.setSpan(new UnderlineSpan(), 0, upgradeToPro.length(), 0);
            lockUpgradeToPro.setSpan(new StyleSpan(Typeface.ITALIC), 0, lockUpgradeToPro.length(), 0);
            lockUpgradeToPro.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray)), 0, lockUpgradeToPro.length(), 0);
            autocompletePreference.setSummary(lockUpgradeToPro);
            autocompletePreference.setChecked(false);
        } else {
            // With Pro, the checkbox mirrors "autocompleteEnable", which defaults to true.
            boolean autocompleteIsEnabled = preferences.getBoolean("autocompleteEnable", true);
            autocompletePreference.setChecked(autocompleteIsEnabled);
        }
    }

    private void initFontPreference() {
        String colorSchemeName = preferences.getString("color_scheme_settings", ColorSchemes.getDefaultSchemeName());
        String textSize = preferences.getString("fontSize", "8");
        String fontPath = preferences.getString("fontTerminal", "fonts/SourceCodePro-Medium.ttf");
        String fontName = getFontName(fontPath);
        fontScreen = (PreferenceScreen) findPreference(R.string.settings_key_font_settings);
        // Summary reads scheme/size/font. With nothing stored, that is the default scheme, "8" and
        // the name matched to the SourceCodePro path.
        fontScreen.setSummary(String.format("%s/%s/%s", colorSchemeName, textSize, fontName));
        fontScreen.setOnPreferenceClickListener(this);
    }

    private void initHotkeysPreference() {
        hotkeysPreference = (ListPreference) findPreference(R.string.settings_key_hotkeys_settings);

        String hotkeysSettingsKey = context.getString(R.string.settings_key_hotkeys_settings);
        String hotkeysDefaultValue = context.getString(R.string.settings_hotkeys_default_value);
        String hotkeysType = preferences.getString(hotkeysSettingsKey, hotkeysDefaultValue);

        Resources resources = context.getResources();

        String[] hotkeysValues = resources.getStringArray(R.array.terminal_hotkeys_setting_value);
        String[] hotkeysTitles = resources.getStringArray(R.array.terminal_hotkeys_setting_array);

        // Values and titles are parallel arrays. The stored value, or the default key, must be
        // present, or the index would be -1.
        int i = Arrays.asList(hotkeysValues).indexOf(hotkeysType);

        hotkeysPreference.setSummary(hotkeysTitles[i]);
        hotkeysPreference.setOnPreferenceChangeListener(this);
    }

    private void initPinchZoomPreference() {
        pinchZoomPreference = (CheckBoxPreference) findPreference(R.string.settings_key_pinch_to_zoom);
        pinchZoomPreference.setOnPreferenceChangeListener(this);
    }

    private void initPreventSleepPreference() {
        preventSleepPreference = (CheckBoxPreference) findPreference(R.string.settings_key_prevent_sleep);
        preventSleepPreference.setOnPreferenceChangeListener(this);
    }

    private void saveSettings() {
        // Hands a freshly built `SASettings` to the sync manager. It is called after the
        // font/color screen saves.
        SASettings sasettings = new SASettings();
        App.getInstance().getSyncManager().putSettings(sasettings);
    }

    @Override
    public void initPreferences() {
        initFontPreference();
        initEmulationPreference();
        initHotkeysPreference();
        initShortcutsPreference();
        initBackBufferPreference();
        initBellPreference();
        initPinchZoomPreference();
        initAutocompletePreference();
        initCursorSpeedPreference();
        initPreventSleepPreference();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        if (preference == emulationPreference) {
            preferences.edit().putString(preference.getKey(), (String) value).apply();
            ((ListPreference) preference).setValue((String) value);
            // As in `initEmulationPreference`, the summary shows the raw value.
            emulationPreference.setSummary((String) value);
        } else if (preference == hotkeysPreference) {
            preferences.edit().putString(preference.getKey(), (String) value).apply();
            ((ListPreference) preference).setValue((String) value);
            Resources resources = context.getResources();
            String[] hotkeysValues = resources.getStringArray(R.array.terminal_hotkeys_setting_value);
            String[] hotkeysTitles = resources.getStringArray(R.array.terminal_hotkeys_setting_array);

            // `indexOf(Object)` works here because the new value is the `String` chosen from the
            // list's entry values.
            int i = Arrays.asList(hotkeysValues).indexOf(value);

            hotkeysPreference.setSummary(hotkeysTitles[i]);
        } else if (preference == backBufferPreference) {
            // Reached when the `IntegerPreferenceDialog` opened in `onPreferenceClick` reports
            // back. The bounds 50 to 10000 match the dialog's.
            saveNumericValue(backBufferPreference, value, 50, 10000, R.string.settings_summary_format_lines);
        } else if (preference == pinchZoomPreference) {
            pinchZoomPreference.setChecked((Boolean) value);
        }else if (preference == cursorSpeedPreference) {
            // The value is written first and then read back, so the title lookup below uses the
            // same fallback to index 2 as `initCursorSpeedPreference`.
            preferences.edit().putString(preference.getKey(), (String) value).apply();
            String type = preferences.getString(cursorSpeedPreference.getKey(), "125");
            Resources resources = context.getResources();
            String[] cursorSpeed = resources.getStringArray(R.array.cursor_speed);
            String[] speedValues = resources.getStringArray(R.array
                    .additional_arrow_keys_cursor_speed_time_array);
            String speedTitle = cursorSpeed[2];
            for (int i = 0; i < speedValues.length; i++) {
                if (speedValues[i].equals(type)) {
                    speedTitle = cursorSpeed[i];
                    break;
                }
            }
            ((ListPreference) preference).setValue((String) value);
            cursorSpeedPreference.setSummary(speedTitle);
        }else if (preference == preventSleepPreference){
            preventSleepPreference.setChecked((Boolean) value);
        } else if (preference == autocompletePreference){
            // Without Pro the box does not change. `context` must be an `AppCompatActivity` to
            // start onboarding.
            if (AppSettings.getInstance().isPro()){
                autocompletePreference.setChecked((Boolean) value);
                preferences.edit().putBoolean("autocompleteEnable", (Boolean) value).apply();
            } else {
                OnboardingActivity.start((AppCompatActivity) context, 111);
            }
        }
        // Returning false keeps the framework from also persisting the value that was handled
        // above.
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == fontScreen) {
            showFontDialog(preference);
        } else if (preference == backBufferPreference) {
            // Accepts 50 to 10000 lines, defaulting to 1000. Registering this class as the
            // listener sends the result through the scrollback branch of `onPreferenceChange`.
            IntegerPreferenceDialog editTextPreferenceDialog = new IntegerPreferenceDialog(context, preference,
                    R.string.settings_lines, 50, 10000, 1000);
            editTextPreferenceDialog.setValueChangedListener(this);
            editTextPreferenceDialog.showDialogWithValidation();
        } else if (preference == bellScreen) {
            showBellDialog(preference);
        } else if (preference == shortcutsPreference) {
            ShortcutsFragment shortcutsFragment = new ShortcutsFragment();
            // Added to the back stack so that Back returns to the settings list.
            fragmentManager.beginTransaction().replace(R.id.content_frame, shortcutsFragment).addToBackStack(null).commit();
        }
        return false;
    }

    private void showBellDialog(final Preference preference) {
        BellSettingsDialog.BellSettingsListener listener = new BellSettingsDialog.BellSettingsListener() {
            @Override
            public void onBellSettingsChanged(boolean isBellEnabled, boolean isVibrationEnabled,
                                             boolean isSoundEnabled) {
                // Saves through the shared preferences from `AppSettings`, then rebuilds the
                // summary with the same rules as `initBellPreference`.
                SharedPreferences preferences = AppSettings.getInstance().getSharedPreferences();
                preferences.edit().putBoolean("bell_settings", isBellEnabled)
                        .putBoolean("bell_vibration", isVibrationEnabled)
                        .putBoolean("bell_sound", isSoundEnabled)
                        .apply();
                int summaryId;
                if (isBellEnabled) {
                    if (isVibrationEnabled & isSoundEnabled) {
                        summaryId = R.string.settings_bell_vibration_and_sound;
                    } else if (isVibrationEnabled) {
                        summaryId = R.string.settings_bell_vibration;
                    } else if (isSoundEnabled) {
                        summaryId = R.string.settings_bell_sound;
                    } else {
                        summaryId = R.string.settings_bell_none;
                    }
                } else {
                    summaryId = R.string.settings_bell_disabled;
                }
                // `preference` is the bell screen passed from `onPreferenceClick`.
                preference.setSummary(summaryId);
            }
        };
        BellSettingsDialog dialog = new BellSettingsDialog(context);
        dialog.setListener(listener);
        dialog.createDialog().show();
    }

    private void showFontDialog(final Preference preference) {
        FontColorSettingsFragment.SettingsSaveListener listener =
            new FontColorSettingsFragment.SettingsSaveListener() {
            @Override
            public void onSettingsSaved(Integer textSize, String paletteName,
                                        FontEntry font) {
                // A null text size keeps the stored size, default "8". An empty palette name keeps
                // the stored scheme. So saving size 12 with no palette gives "<current
                // scheme>/12/<font name>".
                String fontSize = preference.getSharedPreferences().getString("fontSize", "8");
                if (textSize != null) {
                    fontSize = Integer.toString(textSize);
                }
                String colorSchemeName = preferences.getString("color_scheme_settings",
                        ColorSchemes.getDefaultSchemeName());
                if (TextUtils.isEmpty(paletteName)) {
                    paletteName = colorSchemeName;
                }
                // The palette is stored under the font screen's own key. `font` must be non-null
                // because its path and name are read unconditionally.
                AppSettings.getInstance().getSharedPreferences().edit()
                        .putString(preference.getKey(), paletteName)
                        .putString("fontSize", fontSize)
                        .putString("fontTerminal", font.path)
                        .apply();
                preference.setSummary(
                        String.format("%s/%s/%s", paletteName, fontSize, font.name));
                // Sync runs only after the new values are applied, so it happens after the local
                // write has been queued.
                saveSettings();
            }
        };
        FontColorSettingsFragment fontColorSettingsFragment =
            FontColorSettingsFragment.newInstanceInSettings(true);
        fontColorSettingsFragment.setListener(listener);
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fontColorSettingsFragment).addToBackStack(null).commit();
    }
}
