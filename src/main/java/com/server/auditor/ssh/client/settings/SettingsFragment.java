/*
 * Builds the settings screen from an XML preference resource and attaches a controller object to
 * each preference category, choosing the controller by the category's string key. onCreate loads
 * the resource and then has the inner factory build one controller per category from the host
 * activity and the category. The fingerprint and app-lock controllers are kept in fields because
 * they start activities through callbacks that route to this fragment's startActivityForResult.
 * onActivityResult then hands the results back to them by request code. Once the controllers
 * exist, onCreate checks biometric support and either removes the fingerprint category or matches
 * its switch to whether the gesture accessibility service is enabled.
 */
package com.server.auditor.ssh.client.settings;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.settings.categories.AboutPreferences;
import com.server.auditor.ssh.client.settings.categories.AccountPreferences;
import com.server.auditor.ssh.client.settings.categories.AppLockPreferences;
import com.server.auditor.ssh.client.settings.categories.AppearancePreferences;
import com.server.auditor.ssh.client.settings.categories.ConnectionPreferences;
import com.server.auditor.ssh.client.settings.categories.NotificationPreferences;
import com.server.auditor.ssh.client.settings.categories.TerminalPreferences;
import com.server.auditor.ssh.client.settings.terminal.fingerprint.FingerprintSettingsController;
import com.server.auditor.ssh.client.settings.categories.gestures.ShakeCategoryPreferences;
import com.server.auditor.ssh.client.settings.categories.gestures.VolumeCategoryPreferences;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

import java.util.List;

import androidx.core.view.ViewCompat;

public class SettingsFragment extends PreferenceFragmentCompat
        implements ConnectionCallbacks {
    /**
     * Assigned in onCreate before checkFingerprintAvailability runs, because that check and
     * hideFingerprintCategory both call into it; it also receives the refresh for request code
     * 1007.
     */
    private FingerprintSettingsController fingerprintPreference;
    /**
     * Receives every activity result whose code is listed in isFingerprintRequestCode.
     */
    private AppLockPreferences securityPreference;

    /**
     * Stays false below API 26, when the fragment has no activity, or when neither biometric
     * permission is granted; only a BIOMETRIC_SUCCESS answer from canAuthenticate sets it true.
     */
    private boolean biometricAvailable = false;

    /**
     * Left empty; the preference hierarchy is loaded in onCreate through
     * addPreferencesFromResource instead.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
    }

    @Override
    public int getTitleRes() {
        return R.string.preferences;
    }

    /**
     * Linear scan over the varargs array: isOneOf(1004, 1001, 1004) returns true at the second
     * element, and an empty list of others always yields false.
     */
    private boolean isOneOf(int value, int ... others) {
        for (int other : others) {
            if (value == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked in this order: code 1 reruns onStart, the security codes go to the app-lock
        // controller, and 1007 refreshes the fingerprint switch; any other code is ignored.
        if (requestCode == 1) {
            onStart();
        } else if (isFingerprintRequestCode(requestCode)) {
            // The request code and result code are both forwarded, so the controller can tell
            // which of its own launches has returned.
            securityPreference.onPendingResult(requestCode, resultCode);
        } else if (requestCode == 1007) {
            // The result code is ignored here; the switch is set from the live list of enabled
            // accessibility services, read when the user comes back.
            boolean enabled = isFingerprintServiceEnabled(getActivity());
            fingerprintPreference.setFingerprintEnabled(enabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any createCategory call, because the factory finds each category by key
        // in this hierarchy and would otherwise get null.
        addPreferencesFromResource(R.xml.preferences);
        // The eight controllers built here are not stored; only the fingerprint and security
        // controllers below are kept in fields.
        SettingsFragment.CategoryFactory categoryFactory = new CategoryFactory();
        categoryFactory.createCategory(R.string.settings_key_category_account);
        categoryFactory.createCategory(R.string.settings_key_category_terminal);
        categoryFactory.createCategory(R.string.settings_key_appearance);
        categoryFactory.createCategory(R.string.settings_key_category_session);
        categoryFactory.createCategory(R.string.settings_key_notication_category);
        categoryFactory.createCategory(R.string.settings_key_volume_category);
        categoryFactory.createCategory(R.string.settings_key_shake_category);
        categoryFactory.createCategory(R.string.settings_key_about_category);

        // The cast holds because the factory maps this key to FingerprintSettingsController.
        // createCategory returns null when getActivity() is null, so this code needs the fragment
        // to be attached during onCreate.
        fingerprintPreference = (FingerprintSettingsController) categoryFactory
                .createCategory(R.string.settings_key_fingerprint_category);
        // Launching through the fragment, rather than the activity, makes the result arrive in
        // this fragment's onActivityResult.
        fingerprintPreference.setActivityStarter(new FingerprintSettingsController.ActivityStarter() {
            @Override
            public void launch(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        });
        securityPreference = (AppLockPreferences) categoryFactory
                .createCategory(R.string.settings_key_security_category);
        securityPreference.setIntentLauncher(new AppLockPreferences.IntentLauncher() {
            @Override
            public void launch(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        });
        // Runs last because it may call fingerprintPreference, which has to be assigned by this
        // point.
        checkFingerprintAvailability();
    }

    // Request codes whose results are handled by the security category
    private boolean isFingerprintRequestCode(int requestCode) {
        // isOneOf(1013, ...) is true, so a result with code 1013 goes to
        // securityPreference.onPendingResult.
        return isOneOf(requestCode, 1001, 1004, 1006, 1016, 1013, 1018);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Settings offers no add action, so the host's floating menu is emptied and hidden. The
        // single button is hidden too, but keeps the add icon and stays enabled for whatever
        // screen shows it next.
        FloatingActionMenu fab_menu = getActivity().findViewById(R.id.floating_action_menu);
        if (fab_menu != null) {
            fab_menu.removeAllMenuButtons();
            fab_menu.hideMenuButton(false);
        }

        FloatingActionButton fab = getActivity().findViewById(R.id.floating_action_button);
        if (fab != null) {
            fab.setImageResource(R.drawable.fab_add);
            fab.hide(false);
            fab.setEnabled(true);
        }
        container.setBackgroundColor(getResources().getColor(R.color.palette_transparent));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a new account controller against the same category on every resume and discards
        // it; its constructor work, including the biometric-key count, runs again each time.
        new CategoryFactory().createCategory(R.string.settings_key_category_account);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getView() != null) {

            // The root view and the list both take the theme's primary screen background colour,
            // so they match whichever theme is active.
            getView().setBackgroundColor(AppThemeUtils.resolveThemeAttrData(getContext(), R.attr.primaryScreenBackgroundColor));
            View list = getView().findViewById(android.R.id.list);
            if (list != null ) {
                list.setBackgroundColor(AppThemeUtils.resolveThemeAttrData(getContext(), R.attr.primaryScreenBackgroundColor));
                list.setPadding(0,0,0,0);
                // Turns on nested scrolling for the list through ViewCompat, so it can work
                // together with a scrolling parent.
                ViewCompat.setNestedScrollingEnabled(list, true);
            }
        }
    }

    /**
     * Declared as an inner, non-static class so it can call the fragment's findPreference,
     * getString and getActivity.
     */
    private class CategoryFactory {

        /**
         * Returns null when the fragment has no activity or when keyId matches no case. The
         * category itself is null when the key is missing from the loaded XML, and the cast throws
         * if the key names a preference that is not a category.
         */
        public BasePreferenceController createCategory(int keyId) {
            PreferenceCategory category = (PreferenceCategory) findPreference(getString(keyId));
            FragmentActivity activity = getActivity();

            BasePreferenceController result = null;
            if (activity != null) {

                switch (keyId) {
                    case R.string.settings_key_fingerprint_category:
                        result = new FingerprintSettingsController(activity, category);
                        break;
                    case R.string.settings_key_security_category:
                        result = new AppLockPreferences(activity, category);
                        break;
                    case R.string.settings_key_about_category:
                        // The about, account and terminal controllers also get the activity's
                        // support fragment manager, for the screens they open.
                        result = new AboutPreferences(activity, activity.getSupportFragmentManager(), category);
                        break;
                    case R.string.settings_key_category_session:
                        result = new ConnectionPreferences(activity, category);
                        break;
                    case R.string.settings_key_category_account:
                        result = new AccountPreferences(activity, activity.getSupportFragmentManager(), category);
                        break;
                    case R.string.settings_key_appearance:
                        result = new AppearancePreferences(activity, category);
                        break;
                    case R.string.settings_key_notication_category:
                        result = new NotificationPreferences(activity, category);
                        break;
                    case R.string.settings_key_category_terminal:
                        result = new TerminalPreferences(activity, activity.getSupportFragmentManager(), category);
                        break;
                    case R.string.settings_key_volume_category:
                        result = new VolumeCategoryPreferences(activity, category);
                        break;
                    case R.string.settings_key_shake_category:
                        result = new ShakeCategoryPreferences(activity, category);
                        break;
                }
            }
            return result;
        }
    }

    private void checkFingerprintAvailability() {
        // Below API 26 the fingerprint category is always removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // api level 26 (android 8.0) and up
            FragmentActivity activity = getActivity();
            if (activity != null) {
                androidx.biometric.BiometricManager fingerprintManager = androidx.biometric.BiometricManager.from(activity);
                // Both permissions are checked as plain permission strings; USE_BIOMETRIC is only
                // queried on API 28 and up.
                boolean hasFingerprintPermission = (androidx.core.content.ContextCompat.checkSelfPermission(
                        activity, "android.permission.USE_FINGERPRINT") ==
                        PackageManager.PERMISSION_GRANTED);
                boolean keepkey = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    keepkey = (androidx.core.content.ContextCompat.checkSelfPermission(activity,
                            "android.permission.USE_BIOMETRIC") ==
                            PackageManager.PERMISSION_GRANTED);
                }
                // keepkey can only be true on API 28 and up, so this amounts to either permission
                // being granted.
                if (hasFingerprintPermission || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && keepkey)) {
                    // Asks whether weak-class biometric authentication can be used right now; any
                    // answer other than success leaves the flag false.
                    biometricAvailable = (fingerprintManager.canAuthenticate(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK) == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS);
                }
                if (!biometricAvailable) {
                    hideFingerprintCategory();
                } else {
                     // Biometrics are usable but the gesture service is off, so the switch is
                     // forced off; when the service is on, the switch keeps its current value.
                     if (!isFingerprintServiceEnabled(getActivity())) {
                        fingerprintPreference.setFingerprintEnabled(false);
                    }
                }
            }
        } else {
            hideFingerprintCategory();
        }
    }

    // Builds the accessibility service id in the "package/.Class" form
    private static String getFingerprintServiceId() {
        // Worked value: fullName is
        // "com.server.auditor.ssh.client.utils.FingerprintGesturesService"; replacing the package
        // with "/" leaves "/.utils.FingerprintGesturesService", and prefixing the package gives
        // "com.server.auditor.ssh.client/.utils.FingerprintGesturesService".
        String packageName = "com.server.auditor.ssh.client";
        String idPattern = ".utils.FingerprintGesturesService";
        String fullName = packageName + idPattern;
        return packageName + fullName.replace(packageName, "/");
    }

    private void hideFingerprintCategory() {
        // "main" is the key of the root screen. The fingerprint category is taken out of it, and
        // the controller is then told to refresh.
        PreferenceScreen screen = (PreferenceScreen) findPreference("main");
        screen.removePreference((PreferenceCategory) findPreference(getString(R.string.settings_key_fingerprint_category)));
        fingerprintPreference.refreshAllPreferences();
    }

    /**
     * Static so that other classes can ask about the service state without a fragment instance.
     */
    public static boolean isFingerprintServiceEnabled(Context context) {

        String fingerprintServiceId = getFingerprintServiceId();

        AccessibilityManager accessibilityManager = (AccessibilityManager)
                context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // FEEDBACK_ALL_MASK asks for enabled services of every feedback type. The id has to match
        // exactly, and an empty list yields false.
        List<AccessibilityServiceInfo> enabledServices = accessibilityManager
                .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

        for (AccessibilityServiceInfo enabledService : enabledServices) {
            if (fingerprintServiceId.equals(enabledService.getId()))
                return true;
        }
        return false;
    }
}
