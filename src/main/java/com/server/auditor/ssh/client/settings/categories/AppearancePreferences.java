/*
 * Controls the theme list in the Appearance category. Its summary shows the stored theme value, or
 * "Light" when none is stored. A change is written to shared preferences and AppSettings, and when
 * the host is the drawer activity, that activity is flagged and recreated so the new theme takes
 * effect.
 */
package com.server.auditor.ssh.client.settings.categories;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.settings.BasePreferenceController;

public class AppearancePreferences extends BasePreferenceController
        implements Preference.OnPreferenceChangeListener {

    private ListPreference themePreference;

    public AppearancePreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        if (preference == themePreference) {
            // The value is saved and set by hand, and false is returned so the preference does not
            // apply the change a second time.
            sharedPreferences.edit().putString(preference.getKey(), (String) value).apply();
            themePreference.setValue((String) value);
            AppSettings.getInstance().setTheme((String) value);
            themePreference.setSummary((String) value);
            // The class name must match exactly, so a subclass or any other host is not recreated.
            if ("com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity".equals(
                    context.getClass().getName()
            )) {
                AppSettings.setThemeChanged(true);
                ((SshNavigationDrawerActivity)context).recreate();
            }
        }
        return false;
    }

    private void initTheme() {
        themePreference = (ListPreference) findPreference(R.string.settings_key_theme);
        // The summary shows the stored value string itself, not the entry label.
        themePreference.setSummary(sharedPreferences.getString(
                context.getString(R.string.settings_key_theme),
                "Light"
        ));
        themePreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public void initPreferences() {
        initTheme();
    }
}
