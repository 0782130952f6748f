/*
 * Base for the fingerprint swipe categories of the settings screen. initSwipePreference shows a
 * list's current entry as its summary. onPreferenceChange, from the listener interface the class
 * implements, sets the new value itself and refreshes the summary.
 */
package com.server.auditor.ssh.client.settings.terminal.fingerprint;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.settings.BasePreferenceController;

/**
 * Keeps each fingerprint swipe list showing the action it is set to, and stores a new choice.
 */
public abstract class BaseFingerprintPreferences extends BasePreferenceController
        implements Preference.OnPreferenceChangeListener {

    protected BaseFingerprintPreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    protected void initSwipePreference(ListPreference preference) {
        preference.setSummary(preference.getEntry());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference listPreference = (ListPreference) preference;
        listPreference.setValue((String) newValue);
        listPreference.setSummary(listPreference.getEntry());
        // Returning false stops the preference library from applying newValue a second time, since
        // setValue has already stored it and the summary already shows the new entry.
        return false;
    }
}
