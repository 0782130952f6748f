/*
 * Sets up the connection settings: keep-alive interval and maximum count, OS detection, history
 * parsing and the background timeout. The two keep-alive rows open an integer dialog on click and
 * show their current value read from shared preferences; the other rows report edits to
 * onPreferenceChange, which writes values itself and returns false so the framework does not.
 */
package com.server.auditor.ssh.client.settings.categories;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.settings.BasePreferenceController;
import com.server.auditor.ssh.client.settings.IntegerPreferenceDialog;

public class ConnectionPreferences extends BasePreferenceController implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private Preference keepAliveIntervalPreference;
    private Preference keepAliveMaxCountPreference;
    private CheckBoxPreference detectOsPreference;
    private CheckBoxPreference parseHistoryPreference;
    private ListPreference backgroundTimeoutPreference;

    public ConnectionPreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    private void initBackgroundTimeout() {
        backgroundTimeoutPreference = (ListPreference) findPreference(R.string.settings_key_background_timeout);
        updateSummary(backgroundTimeoutPreference);
        backgroundTimeoutPreference.setOnPreferenceChangeListener(this);
    }

    private void initKeepAliveInterval() {
        keepAliveIntervalPreference = findPreference(R.string.settings_key_keep_alive_interval);
        // Reads the raw shared-preferences string, falling back to "60", and inserts it into the
        // seconds format; a stored "30" shows as 30 in that wording.
        keepAliveIntervalPreference.setSummary(String.format(context.getString(R.string.settings_summary_format_seconds),
                sharedPreferences.getString("keep_alive_interval", String.valueOf(60))));
        keepAliveIntervalPreference.setOnPreferenceClickListener(this);
    }

    private void initKeepAliveMaxCount() {
        keepAliveMaxCountPreference = findPreference(R.string.settings_key_keep_alive_max_count);
        // Shown as the plain stored string, "1" when unset.
        keepAliveMaxCountPreference.setSummary(sharedPreferences.getString("keep_alive_max_count", String.valueOf(1)));
        keepAliveMaxCountPreference.setOnPreferenceClickListener(this);
    }

    private void initDetectOs() {
        detectOsPreference = (CheckBoxPreference) findPreference(R.string.settings_key_detect_os);
        detectOsPreference.setOnPreferenceChangeListener(this);
    }

    private void initParseHistory() {
        parseHistoryPreference = (CheckBoxPreference) findPreference(R.string.settings_key_parse_history);
        // This row gets a click listener, not a change listener; onPreferenceClick has no branch
        // for it and returns false, leaving the default checkbox handling in place.
        parseHistoryPreference.setOnPreferenceClickListener(this);
        category.addPreference(parseHistoryPreference);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The keep-alive branches take values reported by the integer dialogs, which register this
        // controller as their listener; here the interval accepts 0 and the count starts at 1.
        if (preference == keepAliveIntervalPreference) {
            saveNumericValue(keepAliveIntervalPreference, newValue, 0, Integer.MAX_VALUE,
                    R.string.settings_summary_format_seconds);
        } else if (preference == keepAliveMaxCountPreference) {
            saveNumericValue(keepAliveMaxCountPreference, newValue, 1, Integer.MAX_VALUE,
                    R.string.settings_summary_default);
        } else if (preference == detectOsPreference) {
            detectOsPreference.setChecked((boolean) newValue);
        } else if (preference == backgroundTimeoutPreference) {
            // The value is written to shared preferences by hand and the summary set to the
            // matching entry label, since returning false stops the framework from doing either.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(preference.getKey(), (String) newValue).apply();
            ListPreference listPreference = (ListPreference) preference;
            listPreference.setValue((String) newValue);
            preference.setSummary(listPreference.getEntry());
        }
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == keepAliveIntervalPreference) {
            // Built with 1, Integer.MAX_VALUE and 60 here and 1, Integer.MAX_VALUE and 1 for the
            // count; each last number equals the fallback that row's summary uses.
            IntegerPreferenceDialog dialog = new IntegerPreferenceDialog(context, preference,
                    R.string.settings_seconds,
                    1, Integer.MAX_VALUE,
                    60);
            dialog.setValueChangedListener(this);
            dialog.showDialogWithValidation();
        } else if (preference == keepAliveMaxCountPreference) {
            IntegerPreferenceDialog dialog = new IntegerPreferenceDialog(context, preference,
                    R.string.settings_tries,
                    1, Integer.MAX_VALUE,
                    1);
            dialog.setValueChangedListener(this);
            dialog.showDialogWithValidation();
        }
        return false;
    }

    @Override
    public void initPreferences() {
        initKeepAliveInterval();
        initKeepAliveMaxCount();
        initDetectOs();
        initParseHistory();
        initBackgroundTimeout();
    }

}
