package com.server.auditor.ssh.client.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

/**
 * Runs one category of the settings screen: finds its preferences by key, fills them from the
 * stored values and listens for changes. The preferences are set up as soon as it is created.
 */
public abstract class BasePreferenceController {

    protected Context context;
    protected final PreferenceCategory category;
    protected final SharedPreferences sharedPreferences;
    protected final SharedPreferences preferences;

    protected BasePreferenceController(Context context, PreferenceCategory category) {
        this.context = context;
        this.category = category;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.preferences = sharedPreferences;
        initPreferences();
    }

    protected abstract void initPreferences();

    protected Preference findPreference(int keyResId) {
        return category.findPreference(context.getString(keyResId));
    }

    /** Shows the chosen entry of a list preference as its summary. */
    protected void updateSummary(ListPreference preference) {
        preference.setSummary(preference.getEntry());
    }

    /**
     * Stores a number entered for a preference, as text under the preference's key, and shows it
     * in the summary format; a value outside minValue..maxValue is not stored.
     */
    protected void saveNumericValue(Preference preference, Object newValue, int minValue, int maxValue, int summaryFormatResId) {
        int value;
        try {
            value = Integer.parseInt(String.valueOf(newValue));
        } catch (NumberFormatException e) {
            return;
        }
        if (value < minValue || value > maxValue) {
            return;
        }
        sharedPreferences.edit().putString(preference.getKey(), String.valueOf(value)).apply();
        preference.setSummary(String.format(context.getString(summaryFormatResId), String.valueOf(value)));
    }
}
