/*
 * Controller for the About category: it sets up rate-the-app, visit-site and debug-panel entries
 * and handles their clicks. A rate click opens the store URL in a viewer and, if that succeeds,
 * records the time and app version in shared preferences. A visit-site click opens the web
 * address, and the debug entry swaps the content frame for a debug panel. When no activity can
 * open a URL, both URL paths fall back to a dialog that shows it.
 */
package com.server.auditor.ssh.client.settings.categories;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.debug.DebugPanelFragment;
import com.server.auditor.ssh.client.settings.BasePreferenceController;
import com.server.auditor.ssh.client.utils.EditableUtils;
import com.server.auditor.ssh.client.utils.RateAppUtils;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

public class AboutPreferences extends BasePreferenceController implements Preference.OnPreferenceClickListener {
    /**
     * Used only for the debug-panel fragment transaction.
     */
    private final FragmentManager fragmentManager;

    private Preference rateItPreference;
    private Preference visitSitePreference;
    private Preference debugPanelPreference;

    public AboutPreferences(Context context, FragmentManager fragmentManager, PreferenceCategory category) {
        super(context, category);
        this.fragmentManager = fragmentManager;
    }

    private void initRateIt() {
        rateItPreference = findPreference(R.string.settings_key_rate_it);
        String name = context.getString(R.string.settings_rate_summary);
        String version = "5.8.1";
        // The summary resource is used as a format string, with the version string as its only
        // argument.
        rateItPreference.setSummary(String.format(name, version));
        rateItPreference.setOnPreferenceClickListener(this);
    }

    private void initDebugPanel() {
        debugPanelPreference = findPreference(R.string.settings_key_debug_panel);
        debugPanelPreference.setVisible(false);
        debugPanelPreference.setOnPreferenceClickListener(null);
    }

    private void initVisitSite() {
        visitSitePreference = findPreference(R.string.settings_key_visit_site);
        visitSitePreference.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == rateItPreference) {
            Uri uri = Uri.parse(RateAppUtils.getRateAppUrl(context.getApplicationContext()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // The analytics event is sent before startActivity, so it is recorded even when no
                // viewer is found.
                AnalyticsTracker.getInstance().sendRateAppEvent();
                context.startActivity(intent);
                // Reached only when startActivity did not throw: stores the current time in
                // milliseconds and the app version, both read from the application context.
                sharedPreferences.edit().putLong("survey_recent_store_review_date", System.currentTimeMillis())
                        .putString("last_reviewed_version", EditableUtils.getAppVersion(context.getApplicationContext()))
                        .apply();
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException means no app can view the URI, so the URI text is
                // shown in a dialog instead.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage(uri.toString())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        } else if (preference == this.visitSitePreference){
            String url = context.getString(R.string.termius_web_site);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Unlike the rate path, this one checks resolveActivity before starting instead of
            // catching the exception.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage(url)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        } else if (preference == debugPanelPreference) {
            DebugPanelFragment fragment = new DebugPanelFragment();
            // Replaces the content frame and adds the change to the back stack, so Back returns to
            // settings.
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .addToBackStack(null)
                    .commit();
        }
        // Returning false lets the default click handling continue after these actions.
        return false;
    }

    @Override
    public void initPreferences() {
        // Sets up rate-it, then visit-site, then the debug entry.
        initRateIt();
        initVisitSite();
        initDebugPanel();
    }
}
