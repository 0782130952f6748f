/*
 * Builds and drives the security part of a settings screen: the app lock method and its timeout,
 * biometric unlock, a timed screenshot allowance, identity sync and the analytics toggle.
 * initPreferences finds each preference, fills its value and summary from the key-value storage or
 * shared preferences, and registers this controller as its change listener, so every edit comes
 * back through onPreferenceChange. Changing the lock method opens a timeout dialog, launches the
 * PIN screen through the IntentLauncher with a request code, and stores a Runnable under that code
 * in pendingActions. When the host passes the result to onPendingResult, the stored Runnable runs
 * only on success, and the biometric row is refreshed either way.
 */
package com.server.auditor.ssh.client.settings.categories;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.preferences.trial.TrialStorage;
import com.server.auditor.ssh.client.app.remote.LockTimerConfig;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.pincode.KeyCodec;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.security.CryptoUtils;
import com.server.auditor.ssh.client.settings.BasePreferenceController;
import com.server.auditor.ssh.client.synchronization.api.models.SASettings;
import com.valmenex.terminal.utils.log.ErrorLogger;

import shared.text.EncodingConstants;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class AppLockPreferences extends BasePreferenceController implements Preference.OnPreferenceChangeListener {

    /**
     * Lets the host start the PIN screen for a result; the requestCode given here is the key the
     * host must hand back to onPendingResult so the matching pending action runs.
     */
    public interface IntentLauncher {
        void launch(Intent intent, int requestCode);
    }

    /**
     * Created on the thread that constructs this controller and bound to its looper;
     * onPendingResult posts through it so pending work runs after the current result callback has
     * returned.
     */
    private final Handler handler = new Handler();

    private IntentLauncher intentLauncher;
    private ListPreference lockMechanismPreference;
    private CheckBoxPreference touchIdPreference;
    private ListPreference screenShotsTimerPreference;
    /**
     * Assigned only in initScreenShotsTimer, so it stays null until initPreferences has run; the
     * screenshot branch of onPreferenceChange relies on that order.
     */
    private TrialStorage lockTimer;

    private CheckBoxPreference syncIdentitiesPreference;
    private CheckBoxPreference analyticsPreference;
    /**
     * Only initBiometricPreference assigns this, and only while a fingerprint or biometric
     * permission is granted; without a grant it keeps whatever value it already had.
     */
    private boolean biometricSupported = false;
    /**
     * Maps PIN-screen request codes (1001, 1004, 1006) to the work to run once that screen returns
     * successfully; a new registration under the same code replaces the old one, so the 4- and
     * 6-digit setups, which share 1004, cannot both be pending.
     */
    private final SparseArray<Runnable> pendingActions = new SparseArray<>();

    public AppLockPreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    private void initScreenShotsTimer() {
        // The storage holds three strings: the chosen duration, an expiry in elapsedRealtime
        // milliseconds used for the check below, and a wall-clock time used only for the summary
        // text.
        lockTimer = new TrialStorage(
                AppSettings.getInstance().getKeyValueStorage(),
                ErrorLogger.instance,
                LockTimerConfig.instance
        );
        String duration = lockTimer.getStoredDuration();
        String expiryString = lockTimer.getStoredExpiry();
        screenShotsTimerPreference.setValue(duration);
        long expiry;
        // A missing or malformed expiry becomes 0, which lies in the past, so unless the grace
        // period is active the stored data is cleared below.
        try {
            expiry = Long.parseLong(expiryString);
        } catch (NumberFormatException exception) {
            ErrorLogger.instance.logException(exception);
            expiry = 0;
        }

        // Three outcomes: during the grace period the list is forced to 181 with the blocked
        // summary; while elapsedRealtime is still below the expiry the stored duration stays
        // selected with an until-time summary; otherwise the timer has run out, its data is
        // cleared and the list reverts to 181. elapsedRealtime counts from boot, so this compares
        // uptime, not wall-clock time.
        if (lockTimer.isGracePeriodActive()) {
            screenShotsTimerPreference.setValue("181");
            updateScreenShotsSummary(true);
        } else if (SystemClock.elapsedRealtime() < expiry) {
            updateScreenShotsSummary(false);
        } else {
            lockTimer.clearTrialData();
            screenShotsTimerPreference.setValue("181");
            updateScreenShotsSummary(true);
        }
    }

    private void initLockMechanism() {
        lockMechanismPreference = (ListPreference) findPreference(R.string.settings_key_lock_mechanism);
        // Starts as Disabled and is overwritten below only when one of the three lock checks finds
        // a stored value other than its disabled sentinel.
        lockMechanismPreference.setSummary("Disabled");
        lockMechanismPreference.setValue("Disabled");
        category.addPreference(lockMechanismPreference);
        lockMechanismPreference.setOnPreferenceChangeListener(this);
        touchIdPreference = (CheckBoxPreference) findPreference(R.string.settings_key_touch_id);
        // The screenshot list has to be found here, because initScreenShotsTimer at the end of
        // this method writes its value and summary.
        screenShotsTimerPreference = (ListPreference) findPreference(R.string.settings_key_screen_shots_timer);

        screenShotsTimerPreference.setTitle(context.getString(R.string.settings_key_screen_shots_title));

        // Biometric support is probed first so updateTouchIdPreference can decide whether to add
        // the row; that method probes again itself when a lock is on.
        initBiometricPreference();
        updateTouchIdPreference();

        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();
        touchIdPreference.setOnPreferenceChangeListener(this);
        screenShotsTimerPreference.setOnPreferenceChangeListener(this);

        // The stored lock timeout is read as text, with "0" when absent; the summary wording below
        // depends on it.
        String timeAlreadySet = new String(keyValueStorage
                .get("70696E5F636F64655F74696D65", "0".getBytes(EncodingConstants.DEFAULT_CHARSET)));
        if (isPinCode4Enabled() || isPatternLockEnabled() || isPinCode6Enabled()) {
            String lockMechanism = "Disabled";
            // When several lock keys look enabled, the 6-digit PIN wins, then the 4-digit PIN,
            // then the pattern; the chosen name is also set as the list value so later changes
            // compare against it.
            if (isPinCode6Enabled()) {
                lockMechanism = "6 digit PIN code";
            } else if (isPinCode4Enabled()) {
                lockMechanism = "4 digit PIN code";
            } else if (isPatternLockEnabled()) {
                lockMechanism = "Pattern lock";
            }
            // Example: "0" gives the immediate wording, "1" the one-minute wording, and "5" the
            // minutes wording with 5 inserted.
            if ("0".equals(timeAlreadySet)) {
                lockMechanismPreference.setSummary(context.getString(R.string.app_lock_unlock_using_method_immediately,
                        lockMechanism));
            } else if (timeAlreadySet.equals("1")) {
                lockMechanismPreference.setSummary(context.getString(R.string.app_lock_unlock_using_method_after_one_minute,
                        lockMechanism));
            } else {
                lockMechanismPreference.setSummary(context.getString(R.string.app_lock_unlock_using_method_after_minutes,
                        lockMechanism, timeAlreadySet));
            }

            lockMechanismPreference.setValue(lockMechanism);
        }
        initScreenShotsTimer();
    }

    private void initSyncIdentities() {
        syncIdentitiesPreference = (CheckBoxPreference) findPreference(R.string.settings_key_sync_identities);
        boolean isSyncIdentities =
                sharedPreferences.getBoolean(context.getString(R.string.settings_key_sync_identities), true);
        syncIdentitiesPreference.setChecked(isSyncIdentities);
        syncIdentitiesPreference.setOnPreferenceChangeListener(this);

        // The v5 description is used only when both sync flags are true.
        if (AppSettings.getInstance().isSyncAvailable() && AppSettings.getInstance().isSyncV5Available()) {
            syncIdentitiesPreference.setSummary(R.string.desc_prefs_sync_key_v5);
        } else {
            syncIdentitiesPreference.setSummary(R.string.desc_prefs_sync_key);
        }

        // Only accounts with pro access get the row added normally; others get a gray title, an
        // upgrade summary and a forced unchecked box, and onPreferenceChange then opens onboarding
        // instead of saving.
        if (AppSettings.getInstance().hasProAccess()) {
            category.addPreference(syncIdentitiesPreference);
        } else {
            SpannableString spannableString = new SpannableString(
                    context.getString(R.string.title_prefs_sync_key));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                    context, R.color.gray)),
                    0, spannableString.length(), 0);
            syncIdentitiesPreference.setTitle(spannableString);

            String upgradeToProText = context.getString(R.string.settings_upgrade_to_pro_underline_helper);
            SpannableString spannableText = new SpannableString(
                    context.getString(R.string.settings_upgrade_to_pro));
            // The underline covers only as many leading characters as the helper string is long,
            // while italics and gray cover the whole summary text.
            spannableText.setSpan(new UnderlineSpan(), 0, upgradeToProText.length(), 0);
            spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableText.length(), 0);
            spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                    context, R.color.gray)),
                    0, spannableText.length(), 0);
            syncIdentitiesPreference.setSummary(spannableText);

            syncIdentitiesPreference.setChecked(false);
        }
    }

    /**
     * A lock counts as enabled whenever its stored bytes differ from the SHA-256 text of its
     * disabled sentinel string, the value onPinDisabled writes; an absent key returns the one-byte
     * default, which is compared the same way. isPinCode4Enabled and isPatternLockEnabled (SHA-1)
     * follow the same rule.
     */
    private boolean isPinCode6Enabled() {
        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();
        byte[] disabledPinCode6HashValue = CryptoUtils.getSHA256("disabled_pin_code_6_length").getBytes(EncodingConstants.DEFAULT_CHARSET);
        byte[] encryptedPinCode = keyValueStorage.get("365F6C656E6774685F70696E5F636F6465", new byte[]{-1});
        return !Arrays.equals(encryptedPinCode, disabledPinCode6HashValue);
    }

    private void showLockTimeDialog(String newValue) {
        final String[] appLockTimeLabels = lockMechanismPreference.getContext().getResources()
                .getStringArray(R.array.time_pin_code);

        // Disabled skips the timeout dialog and goes straight to the PIN screen that turns locks
        // off, with time index 0.
        if (newValue.equals("Disabled")) {
            startLockMethodSetup(0, newValue);
        } else {
            // Returns -1 when the stored timeout matches no value, which AlertDialog treats as no
            // preselected item.
            int indexCurrentTime = getLockTimeIndex();
            final String finalLockMechanismTitle = newValue;
            AlertDialog dialog = new AlertDialog.Builder(lockMechanismPreference.getContext())
                    .setTitle(R.string.app_lock_when_to_lock_app)
                    .setNegativeButton(android.R.string.cancel, new LockChangeCancelListener(this))
                    .setSingleChoiceItems(appLockTimeLabels, indexCurrentTime,
                            new LockMethodClickListener(this, finalLockMechanismTitle))
                    .create();
            // Touching outside cannot dismiss the dialog; the cancel button and a back press both
            // end in a change-canceled toast, and the list keeps its old value because
            // onPreferenceChange returned false.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new LockCancelListener(this));
            dialog.show();
        }
    }

    private void updateScreenShotsSummary(boolean allowed) {
        if (allowed) {
            screenShotsTimerPreference.setSummary(context.getString(R.string.settings_key_screen_shots_blocked));
        } else {
            // The summary shows the wall-clock time saved with the timer; a value that does not
            // parse falls back to 0, the epoch.
            String expiryValue = lockTimer.getStoredCheckTime();
            long expiry = 0;
            try {
                expiry = Long.parseLong(expiryValue);
            } catch (NumberFormatException exception) {
                ErrorLogger.instance.logException(exception);
            }
            Date date = new Date(expiry);
            // The pattern is fixed and uses Locale.US, so month names do not follow the device
            // language.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm MMM dd, yyyy", Locale.US);
            format.format(date);
            screenShotsTimerPreference.setSummary(String.format(
                    context.getString(R.string.settings_key_screen_shots_allow_until), format.format(date)));
        }
    }

    private int getLockTimeIndex() {
        // Matches against time_pin_code_values, the stored values, not the time_pin_code labels
        // shown in the dialog.
        final String[] labels = lockMechanismPreference.getContext().getResources().getStringArray(R.array.time_pin_code_values);
        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();
        byte[] encryptedTimer = "0".getBytes(EncodingConstants.DEFAULT_CHARSET);

        String stringTimer = new String(keyValueStorage.get("70696E5F636F64655F74696D65", encryptedTimer));
        for (int i = 0; i < labels.length; i++) {
            if (stringTimer.equals(labels[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets both the current and the default value so the list shows the new method; the summary
     * combines method and timeout label unless the method is Disabled, in which case the summary
     * is just that word.
     */
    private void updateLockTimeSummary(String appLockMechanism, final String timeAfterPinCode) {
        lockMechanismPreference.setValue(appLockMechanism);
        lockMechanismPreference.setDefaultValue(appLockMechanism);
        if (!appLockMechanism.equals("Disabled")) {
            lockMechanismPreference.setSummary(context.getString(R.string.app_lock_method_is_set_to_lock_after_time,
                    appLockMechanism, timeAfterPinCode));
        } else {
            lockMechanismPreference.setSummary(appLockMechanism);
        }
    }

    /**
     * The biometric row shows its stored state only while a lock is on; with no lock it is
     * unchecked, and it is removed only for pro users.
     */
    private void updateTouchIdPreference() {
        if (isPinCode4Enabled() || isPinCode6Enabled() || isPatternLockEnabled()) {
            initBiometricPreference();
            if (biometricSupported) {
                category.addPreference(touchIdPreference);
            }

            // The flag is stored KeyCodec-encoded, with the storage key also passed to the codec;
            // when the key is absent the encoded false comes back, so decoding yields false.
            byte[] defaultValue = KeyCodec.encode(false, "7573655F746F7563685F6964").getBytes(EncodingConstants.DEFAULT_CHARSET);
            boolean touchIdEnabled = KeyCodec.decode(new String(AppSettings.getInstance()
                            .getKeyValueStorage().get("7573655F746F7563685F6964", defaultValue)),
                    "7573655F746F7563685F6964", false);
            touchIdPreference.setChecked(touchIdEnabled);
        } else {
            touchIdPreference.setChecked(false);
            if (AppSettings.getInstance().hasProAccess()) {
                category.removePreference(touchIdPreference);
            }
        }
    }

    private boolean isPatternLockEnabled() {
        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();
        byte[] emptyLockPatternHashValue = CryptoUtils.getSHA1("disabled_lock_pattern").getBytes(EncodingConstants.DEFAULT_CHARSET);
        byte[] encryptedPinCode = keyValueStorage.get("70696E5F73637265656E5F6C6F636B5F636F6465", new byte[]{-2});
        return !Arrays.equals(encryptedPinCode, emptyLockPatternHashValue);
    }

    private boolean isPinCode4Enabled() {
        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();
        byte[] disabledPinCodeHashValue = CryptoUtils.getSHA256("disabled_pin_code").getBytes(EncodingConstants.DEFAULT_CHARSET);
        byte[] encryptedPinCode = keyValueStorage.get("70696E5F73637265656E5F696E74656E745F636F6465", new byte[]{-1});
        return !Arrays.equals(encryptedPinCode, disabledPinCodeHashValue);
    }

    private void initSendGaPreference() {
        analyticsPreference = (CheckBoxPreference) findPreference(R.string.settings_key_enable_sending_ga);
        analyticsPreference.setChecked(
                sharedPreferences.getBoolean(
                        context.getString(R.string.settings_key_enable_sending_ga), true));
        analyticsPreference.setOnPreferenceChangeListener(this);
        category.addPreference(analyticsPreference);
    }

    private void initBiometricPreference() {
        BiometricManager bm = BiometricManager.from(context);

        // USE_FINGERPRINT is checked on every version; from Android P USE_BIOMETRIC is OR-ed in,
        // so either grant allows the hardware check.
        boolean hasFingerprintPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hasFingerprintPermission = hasFingerprintPermission | (
                    ContextCompat.checkSelfPermission(context, Manifest.permission.USE_BIOMETRIC)
                            == PackageManager.PERMISSION_GRANTED);
        }

        if (hasFingerprintPermission) {
            // Any result other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled,
            // counts as unsupported.
            biometricSupported = bm.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
        }

        if (biometricSupported) {
            category.addPreference(touchIdPreference);

            // Without pro access the row is shown grayed with the upgrade summary, styled like the
            // sync row, and its box still mirrors the stored flag.
            if (!AppSettings.getInstance().hasProAccess()) {
                SpannableString spannableString = new SpannableString(
                        context.getString(R.string.settings_use_touch_id_title));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                        context, R.color.gray)),
                        0, spannableString.length(), 0);
                touchIdPreference.setTitle(spannableString);

                String upgradeToProText = context.getString(R.string.settings_upgrade_to_pro_underline_helper);
                SpannableString spannableText = new SpannableString(
                        context.getString(R.string.settings_upgrade_to_pro));
                spannableText.setSpan(new UnderlineSpan(), 0, upgradeToProText.length(), 0);
                spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableText.length(), 0);
                spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                        context, R.color.gray)),
                        0, spannableText.length(), 0);
                touchIdPreference.setSummary(spannableText);

                byte[] defaultValue = KeyCodec.encode(false, "7573655F746F7563685F6964")
                        .getBytes(EncodingConstants.DEFAULT_CHARSET);
                boolean touchIdEnabled = KeyCodec.decode(new String(AppSettings.getInstance()
                                .getKeyValueStorage().get("7573655F746F7563685F6964", defaultValue)),
                        "7573655F746F7563685F6964", false);
                touchIdPreference.setChecked(touchIdEnabled);
            }
        } else {
            category.removePreference(touchIdPreference);
        }
    }

    @Override
    public void initPreferences() {
        // These assign every field that onPreferenceChange compares against, so they must run
        // before the user can edit anything.
        initLockMechanism();
        initSyncIdentities();
        initSendGaPreference();
    }

    /**
     * Must be set before the user changes the lock method, because launchPinScreen calls it
     * without a null check.
     */
    public void setIntentLauncher(IntentLauncher intentLauncher) {
        this.intentLauncher = intentLauncher;
    }

    private void launchPinScreen(String action, int requestCode) {
        Intent intent = new Intent(context, PinScreenActivity.class);
        intent.setAction(action);
        intentLauncher.launch(intent, requestCode);
    }

    private void registerPendingAction(int requestCode, Runnable action) {
        pendingActions.put(requestCode, action);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == lockMechanismPreference) {
            // Nothing happens when the list is already Disabled and Disabled is chosen again; any
            // other choice opens the timeout dialog or, for Disabled, the disabling PIN screen.
            if (!lockMechanismPreference.getValue().equals("Disabled") || !newValue.equals("Disabled")) {
                showLockTimeDialog((String) newValue);
            }
        } else if (preference == touchIdPreference) {
            if (AppSettings.getInstance().hasProAccess()) {
                touchIdPreference.setChecked((Boolean) newValue);
                // The flag is written immediately, KeyCodec-encoded under the key that
                // updateTouchIdPreference and initBiometricPreference decode.
                AppSettings.getInstance().getKeyValueStorage().put("7573655F746F7563685F6964",
                        KeyCodec.encode((Boolean) newValue, "7573655F746F7563685F6964").getBytes(EncodingConstants.DEFAULT_CHARSET));
            } else {
                // Without pro access the box is left unchanged and onboarding opens with request
                // code 106 (105 in the sync branch).
                OnboardingActivity.start((AppCompatActivity) context, 106);
            }
        } else if (preference == syncIdentitiesPreference) {
            if (AppSettings.getInstance().hasProAccess()) {
                syncIdentitiesPreference.setChecked((Boolean) newValue);
                // A fresh SASettings is pushed on every toggle, on or off; enabling also marks the
                // host, identity, key, snippet and group tables of the current user as failed to
                // update.
                SASettings settings = new SASettings();
                App.getComponent().getSettingsRepository().putSettings(settings);
                if ((Boolean) newValue) {
                    App.getComponent().getHostRepository().markTableAsUpdateFailed(AppSettings.getInstance().getUserId());
                    App.getComponent().getIdentityRepository().markTableAsUpdateFailed(AppSettings.getInstance().getUserId());
                    App.getComponent().getKeyRepository().markTableAsUpdateFailed(AppSettings.getInstance().getUserId());
                    App.getComponent().getSnippetRepository().markTableAsUpdateFailed(AppSettings.getInstance().getUserId());
                    App.getComponent().getGroupRepository().markTableAsUpdateFailed(AppSettings.getInstance().getUserId());
                }
            } else {
                OnboardingActivity.start((AppCompatActivity) context, 105);
            }
        } else if (preference == analyticsPreference) {
            if ((Boolean) newValue) {
                analyticsPreference.setChecked(true);
            } else {
                analyticsPreference.setChecked(false);
            }
        } else if (preference == screenShotsTimerPreference) {
            String timerValue = (String) newValue;
            screenShotsTimerPreference.setValue(timerValue);

            // 181 clears the timer and shows the blocked summary; any other value is taken as a
            // number of minutes.
            if ("181".equals(timerValue)) {
                lockTimer.clearTrialData();
                updateScreenShotsSummary(true);
            } else {
                int durationMinutes = 0;
                try {
                    String stringDuration = timerValue;
                    durationMinutes = Integer.parseInt(stringDuration);
                } catch (NumberFormatException exception) {
                    ErrorLogger.instance.logException(exception);
                }
                // Example: "30" gives 30 * 60 * 1000 = 1,800,000 ms, added to elapsedRealtime for
                // the expiry check and to currentTimeMillis for the shown time. A value that fails
                // to parse leaves 0 minutes, so the timer has already expired and the next
                // initScreenShotsTimer clears it.
                long durationMs = durationMinutes * 60 * 1000;
                long expire = SystemClock.elapsedRealtime() + durationMs;
                long expireCheckTime = System.currentTimeMillis() + durationMs;

                lockTimer.saveTrialData(timerValue, expire, expireCheckTime);
                updateScreenShotsSummary(false);
            }
        }
        // Returning false tells the preference framework not to apply newValue itself; each branch
        // above sets the widget state and storage on its own.
        return false;
    }

    // Runs the action registered for the request code when the PIN screen returned successfully.
    public void onPendingResult(int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            handler.post(pendingActions.get(requestCode, LockRunnable.INSTANCE));
        }
        // The entry is removed whatever the result, so a canceled PIN screen discards the
        // registered action and the next change must register again.
        pendingActions.remove(requestCode);

        // The biometric row is refreshed after every result, since turning a lock on or off
        // decides whether it is shown and checked.
        handler.post(new TouchIdRefreshRunnable(this));
    }

    void onLockTimeoutSelected(String[] appLockTimeLabels, int item, String lockMechanismTitle, String[] labels) {
        // Stores the first array's entry at the chosen index under the timeout key and shows the
        // second array's entry in the summary; item must be a valid index into both arrays.
        AppSettings.getInstance().getKeyValueStorage().put("70696E5F636F64655F74696D65", appLockTimeLabels[item].getBytes(EncodingConstants.DEFAULT_CHARSET));
        updateLockTimeSummary(lockMechanismTitle, labels[item]);
    }

    /**
     * Resets the timeout to "0" and overwrites all three lock keys with the disabled sentinels
     * that the three lock checks compare against, so all of them then report off.
     */
    private void onPinDisabled(String lockMechanism, String[] labels, int item) {
        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();
        keyValueStorage.put("70696E5F636F64655F74696D65", "0".getBytes(EncodingConstants.DEFAULT_CHARSET));
        keyValueStorage.put("70696E5F73637265656E5F696E74656E745F636F6465", CryptoUtils.getSHA256("disabled_pin_code")
                .getBytes(EncodingConstants.DEFAULT_CHARSET));
        keyValueStorage.put("365F6C656E6774685F70696E5F636F6465", CryptoUtils.getSHA256("disabled_pin_code_6_length").
                getBytes(EncodingConstants.DEFAULT_CHARSET));
        keyValueStorage.put("70696E5F73637265656E5F6C6F636B5F636F6465", CryptoUtils.getSHA1("disabled_lock_pattern")
                .getBytes(EncodingConstants.DEFAULT_CHARSET));
        updateLockTimeSummary(lockMechanism, labels[item]);
    }

    void onLockChangeCanceled(DialogInterface dialog, int which) {
        Toast.makeText(lockMechanismPreference.getContext(),
                R.string.app_lock_change_canceled,
                Toast.LENGTH_SHORT
        ).show();
    }

    void onLockMethodConfirmed(String appLockMechanism, DialogInterface dialogInterface, int item) {
        // item is the index tapped in the timeout list and becomes chosenTime for the setup.
        startLockMethodSetup(item, appLockMechanism);
        dialogInterface.dismiss();
    }

    /**
     * Each branch registers its work first and then launches the PIN screen with the same request
     * code, so the action is in place before a result can arrive. Any method name other than the
     * three lock names is handled as disabling.
     */
    private void startLockMethodSetup(final int chosenTime, final String method) {
        final String[] appLockTimeLabels = lockMechanismPreference.getContext().getResources().getStringArray(R.array.time_pin_code);
        final String[] appLockTimeValues = lockMechanismPreference.getContext().getResources().getStringArray(R.array.time_pin_code_values);

        if ("Pattern lock".equals(method)) {
            registerPendingAction(1001,
                    new LockTimeoutRunnable(this, appLockTimeValues, chosenTime, method, appLockTimeLabels));
            launchPinScreen("pin_screen_action_set_lock_pattern", 1001);
        } else if ("6 digit PIN code".equals(method)) {
            Runnable action = new LockTimeoutRunnable(this, appLockTimeValues, chosenTime, method, appLockTimeLabels);
            registerPendingAction(1004, action);

            launchPinScreen("pin_screen_action_set_code_6", 1004);
        } else if ("4 digit PIN code".equals(method)) {
            registerPendingAction(1004,
                    new LockTimeoutRunnable(this, appLockTimeValues, chosenTime, method, appLockTimeLabels));

            launchPinScreen("pin_screen_action_set_code_4", 1004);
        } else {
            // This path passes the display labels as the summary array, with chosenTime 0 from
            // showLockTimeDialog.
            registerPendingAction(1006,
                    () -> onPinDisabled(method, appLockTimeLabels, chosenTime));
            launchPinScreen("pin_screen_action_disable_lock_methods", 1006);
        }
    }

    void onCancelDismissed(DialogInterface dialogInterface) {
        Toast.makeText(lockMechanismPreference.getContext(), R.string.app_lock_change_canceled, Toast.LENGTH_SHORT)
                .show();
    }

    // What a code with nothing registered runs: nothing.
    static void applyLockSettings() {
    }

    /**
     * Lets code outside this class trigger the private biometric refresh on a given instance.
     */
    static void refreshTouchIdPreference(AppLockPreferences preferences) {
        preferences.updateTouchIdPreference();
    }
}
