/*
 * Keeps two notification checkboxes in step: toggling the main one resets the expanded option to
 * unchecked, enables it only while the main one is on, and starts or stops SessionManager's
 * foreground mode. Both rows report to onPreferenceChange, which sets the box itself and returns
 * false so the framework does not apply the value again.
 */
package com.server.auditor.ssh.client.settings.categories;

import android.content.Context;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.settings.BasePreferenceController;

public class NotificationPreferences extends BasePreferenceController implements Preference.OnPreferenceChangeListener {

    private CheckBoxPreference notificationPreference;
    private CheckBoxPreference expandedNotificationPreference;

    public NotificationPreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    private void initExpandedNotification() {
        expandedNotificationPreference = (CheckBoxPreference) findPreference(
                R.string.settings_key_expanded_notification);
        expandedNotificationPreference.setOnPreferenceChangeListener(this);
    }

    private void initNotification() {
        notificationPreference = (CheckBoxPreference) findPreference(R.string.settings_key_notification);
        notificationPreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Both registered rows are CheckBoxPreferences, so the cast and the boolean unboxing hold
        // for every call here.
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
        boolean isChecked = (boolean) newValue;
        checkBoxPreference.setChecked(isChecked);

        if (preference == notificationPreference) {
            // Example: unchecking the main row leaves expanded unchecked and disabled and stops
            // the foreground mode; checking it re-enables expanded, still unchecked, and starts
            // it.
            expandedNotificationPreference.setChecked(false);
            expandedNotificationPreference.setEnabled(isChecked);
            if (isChecked) {
                SessionManager.getInstance().startForeground();
            } else {
                SessionManager.getInstance().stopForeground();
            }
        }

        return false;
    }

    @Override
    public void initPreferences() {
        // onPreferenceChange reads expandedNotificationPreference, which is set only once both
        // initializers have run.
        initNotification();
        initExpandedNotification();
    }

}
