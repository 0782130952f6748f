/*
 * Manages the fingerprint gesture settings: an enable checkbox and four swipe-direction lists that
 * are added to or removed from the category. Turning the box on goes through
 * `onFingerprintToggled`. With Pro and the fingerprint service running, `setFingerprintEnabled`
 * checks the box and shows the swipe lists. Otherwise a dialog may send the user to accessibility
 * settings through the `ActivityStarter`. Without Pro, the user is sent to onboarding.
 */
package com.server.auditor.ssh.client.settings.terminal.fingerprint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.settings.SettingsFragment;

public class FingerprintSettingsController extends BaseFingerprintPreferences {

    /**
     * Lets an owner start activities for this controller, with a request code, so that results
     * come back to that owner.
     */
    public interface ActivityStarter {

        void launch(Intent intent, int requestCode);

    }

    private Context context;

    /**
     * Must be set with `setActivityStarter` before the user agrees in the accessibility dialog.
     */
    private ActivityStarter activityStarter;

    private ListPreference swipeDownPreference;
    private ListPreference swipeLeftPreference;
    private ListPreference swipeRightPreference;
    private ListPreference swipeUpPreference;
    private CheckBoxPreference fingerprintEnablePreference;

    public FingerprintSettingsController(Context context, PreferenceCategory category) {
        super(context, category);
        this.context = context;
    }

    private void onFingerprintToggled(boolean isOn) {
        // Below API 26 a toggle does nothing at all.
        if (Build.VERSION.SDK_INT >= 26) {
            if (AppSettings.getInstance().isPro()) {
                if (SettingsFragment.isFingerprintServiceEnabled(context)) {
                    this.setFingerprintEnabled(isOn);
                } else {
                    // The service is off, so enabling is deferred. Agree opens accessibility
                    // settings and decline only closes the dialog.
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.settings_alert_dialog_fingerprint_title)
                            .setMessage(R.string.settings_alert_dialog_fingerprint_message)
                            .setPositiveButton(R.string.settings_alert_dialog_fingerprint_agree, new FingerprintPositiveListener(this))
                            .setNegativeButton(R.string.settings_alert_dialog_fingerprint_disagree, FingerprintNegativeListener.instance)
                            .show();
                }
            } else {
                OnboardingActivity.start((AppCompatActivity) context, 117);
            }
        }
    }

    private void setupFingerprintPreferences() {
        fingerprintEnablePreference = (CheckBoxPreference) findPreference(R.string.settings_key_fingerprint_enable);
        fingerprintEnablePreference.setOnPreferenceChangeListener(this);

        swipeUpPreference = (ListPreference) findPreference(R.string.settings_key_fingerprint_swipe_up);
        swipeDownPreference = (ListPreference) findPreference(R.string.settings_key_fingerprint_swipe_down);
        swipeLeftPreference = (ListPreference) findPreference(R.string.settings_key_fingerprint_swipe_left);
        swipeRightPreference = (ListPreference) findPreference(R.string.settings_key_fingerprint_swipe_right);

        initSwipePreference(swipeUpPreference);
        initSwipePreference(swipeDownPreference);
        initSwipePreference(swipeLeftPreference);
        initSwipePreference(swipeRightPreference);

        // Replaces the `this` listener set just above, because a preference holds a single change
        // listener. Toggle changes therefore reach `onFingerprintChange`.
        fingerprintEnablePreference.setOnPreferenceChangeListener(new FingerprintPreferenceListener(this));

        swipeUpPreference.setOnPreferenceChangeListener(this);
        swipeDownPreference.setOnPreferenceChangeListener(this);
        swipeLeftPreference.setOnPreferenceChangeListener(this);
        swipeRightPreference.setOnPreferenceChangeListener(this);
    }

    private void onAgreeClicked(DialogInterface dialog, int which) {
        openAccessibilitySettings();
    }

    private boolean onFingerprintPreferenceChanged(Preference preference, Object o) {
        Boolean isOn = (Boolean) o;
        onFingerprintToggled(isOn);

        // Returning false leaves the checkbox unchanged. Only `setFingerprintEnabled` changes its
        // checked state.
        return false;
    }

    public void enableSwipePreferences() {
        category.addPreference(swipeUpPreference);
        category.addPreference(swipeDownPreference);
        category.addPreference(swipeLeftPreference);
        category.addPreference(swipeRightPreference);
    }

    public void onPositiveClick(DialogInterface dialog, int which) {
        onAgreeClicked(dialog, which);
    }

    public boolean onFingerprintChange(Preference preference, Object newValue) {
        return onFingerprintPreferenceChanged(preference, newValue);
    }

    private void openAccessibilitySettings() {
        final Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        // The request code 1007 is passed through, so the launching owner can recognise the
        // result.
        activityStarter.launch(intent, 1007);
    }

    @Override
    public void initPreferences() {
        setupFingerprintPreferences();
    }

    public void refreshAllPreferences() {
        // Removes the enable checkbox as well as the four swipe lists.
        category.removePreference(fingerprintEnablePreference);
        category.removePreference(swipeUpPreference);
        category.removePreference(swipeDownPreference);
        category.removePreference(swipeLeftPreference);
        category.removePreference(swipeRightPreference);
    }

    public void disableSwipePreferences() {
        category.removePreference(swipeUpPreference);
        category.removePreference(swipeDownPreference);
        category.removePreference(swipeLeftPreference);
        category.removePreference(swipeRightPreference);
    }

    public void setActivityStarter(ActivityStarter activityStarter) {
        this.activityStarter = activityStarter;
    }

    public void setFingerprintEnabled(boolean isEnabled) {
        // With Pro, the checked state decides whether the four swipe lists are shown. Without Pro,
        // they are always removed and the toggle is greyed with an upgrade hint. For example, Pro
        // with `isEnabled` true adds all four lists to the category.
        fingerprintEnablePreference.setChecked(isEnabled);

        if (AppSettings.getInstance().isPro()) {
            if (this.fingerprintEnablePreference.isChecked()) {
                this.enableSwipePreferences();
            } else {
                this.disableSwipePreferences();
            }
        } else {
            disableSwipePreferences();

            SpannableString enablePro = new SpannableString(context.getString(R.string.settings_fingerprint_swipe_enable_title));
            enablePro.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray)), 0, enablePro.length(), 0);
            fingerprintEnablePreference.setTitle(enablePro);

            String upgradeToPro = context.getString(R.string.settings_upgrade_to_pro_underline_helper);
            SpannableString lockUpgradeToPro = new SpannableString(context.getString(R.string.settings_upgrade_to_pro));
            // As in the terminal settings, only a prefix as long as the helper string is
            // underlined. The helper must be no longer than the full upgrade text.
            lockUpgradeToPro.setSpan(new UnderlineSpan(), 0, upgradeToPro.length(), 0);
            lockUpgradeToPro.setSpan(new StyleSpan(Typeface.ITALIC), 0, lockUpgradeToPro.length(), 0);
            lockUpgradeToPro.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray)), 0, lockUpgradeToPro.length(), 0);
            fingerprintEnablePreference.setSummary(lockUpgradeToPro);
        }
    }
}
