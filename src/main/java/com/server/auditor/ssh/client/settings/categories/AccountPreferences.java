/*
 * Drives the account category: the titles and visibility of the login, active-devices, logout and
 * create-account entries follow the login state in AppSettings. Clicks branch on that state to
 * open the profile, login, registration or device-sync screens, the logout confirmation, or a
 * subscription restore. The host context must be SshNavigationDrawerActivity, because the
 * constructor casts to it to read the billing helper from NavHeaderViewModel. The constructor also
 * starts a biometric-key count; the count comes back through AccountCountCallback and decides
 * whether a confirmed logout goes to the keep-biometric-keys screen.
 */
package com.server.auditor.ssh.client.settings.categories;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.billing.SubscriptionBilling;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.fragments.userprofile.UserProfileActivity;
import com.server.auditor.ssh.client.biometrickeys.BiometricKeysCountInteractor;
import com.server.auditor.ssh.client.navigation.NavHeaderViewModel;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.navigation.auth.LoginArgs;
import com.server.auditor.ssh.client.navigation.auth.RegistrationArgs;
import com.server.auditor.ssh.client.settings.BasePreferenceController;
import com.server.auditor.ssh.client.settings.UnsyncedLogoutActivity;
import com.server.auditor.ssh.client.utils.SnackbarUtils;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;

import kotlinx.coroutines.Dispatchers;

public class AccountPreferences extends BasePreferenceController
        implements Preference.OnPreferenceClickListener {
    private final FragmentManager fragmentManager;
    /**
     * Read once from the LiveData's current value at construction and may be null, in which case
     * restoreSubscription does nothing.
     */
    private final SubscriptionBilling subscriptionBilling;

    private Preference loginPreference;
    private Preference activeDevicesPreference;
    private Preference logoutPreference;
    private Preference createAccountPreference;
    /**
     * Stays false until onBiometricKeysCounted reports a count.
     */
    private boolean keepBiometricKeys = false;

    private final BiometricKeysCountInteractor biometricKeysCountInteractor;

    public AccountPreferences(Context context, FragmentManager fragmentManager,
                                    PreferenceCategory category) {
        super(context, category);
        this.fragmentManager = fragmentManager;
        // Throws ClassCastException if the controller is built with any other context.
        SshNavigationDrawerActivity activity = (SshNavigationDrawerActivity) this.context;
        subscriptionBilling = new ViewModelProvider(activity)
                .get(NavHeaderViewModel.class)
                .getBillingHelperMutableLiveData()
                .getValue();
        // Reads the biometric-key table on the IO dispatcher, and AccountCountCallback routes the
        // result to onBiometricKeysCounted.
        biometricKeysCountInteractor = new BiometricKeysCountInteractor(App.getInstance().getBiometricKeyDBAdapter(), Dispatchers.getIO(), new AccountCountCallback(this));
        biometricKeysCountInteractor.requestBiometricKeysCountBlocking();
    }

    private void initLoginPreference() {
        loginPreference = findPreference(R.string.settings_key_login);
        // Logged in with an API key shows the username, logged in without a key shows a
        // placeholder title, and logged out shows the login title.
        if (AppSettings.getInstance().isLoggedIn()) {
            if (AppSettings.getInstance().getApiKey() != null) {
                loginPreference.setTitle(AppSettings.getInstance().getApiKey().getUsername());
            } else {
                loginPreference.setTitle(R.string.settings_null_apikey_title);
            }
        } else {
            loginPreference.setTitle(context.getString(R.string.settings_login_title));
        }
        loginPreference.setOnPreferenceClickListener(this);
    }

    private void initActiveDevicesPreference() {
        activeDevicesPreference = findPreference(R.string.settings_key_active_devices);
        // The entry is visible and clickable only while logged in.
        if (AppSettings.getInstance().isLoggedIn()) {
            activeDevicesPreference.setVisible(true);
            activeDevicesPreference.setOnPreferenceClickListener(this);
        } else {
            activeDevicesPreference.setVisible(false);
        }
    }

    private void initCreateAccountPreference() {
        createAccountPreference = findPreference(R.string.settings_key_create_account);
        // Logged in: the create-account entry is taken out of the category if it is present.
        if (AppSettings.getInstance().isLoggedIn()) {
            if (createAccountPreference != null) {
                category.removePreference(createAccountPreference);
            }
        } else {
            if (createAccountPreference != null) {
                category.addPreference(createAccountPreference);
                createAccountPreference.setOnPreferenceClickListener(this);
            } else {
                // When the entry is missing, logout is removed and both entries are rebuilt, with
                // create-account added first and logout after it.
                category.removePreference(logoutPreference);
                createAccountPreference = new Preference(context);
                createAccountPreference.setKey(context.getString(R.string.settings_key_create_account));
                createAccountPreference.setTitle(context.getString(R.string.settings_create_account_title));
                createAccountPreference.setOnPreferenceClickListener(this);
                category.addPreference(createAccountPreference);

                logoutPreference = new Preference(context);
                logoutPreference.setKey(context.getString(R.string.settings_key_logout));

                if (AppSettings.getInstance().isLoggedIn()) {
                    logoutPreference.setTitle(context.getString(R.string.settings_logout_title));
                } else {
                    logoutPreference.setTitle(context.getString(R.string.restore_subscription));
                }

                logoutPreference.setOnPreferenceClickListener(this);
                category.addPreference(logoutPreference);
            }
        }
    }

    private void initLogoutPreference() {
        logoutPreference = findPreference(R.string.settings_key_logout);
        if (AppSettings.getInstance().isLoggedIn()) {
            logoutPreference.setTitle(context.getString(R.string.settings_logout_title));
        } else {
            logoutPreference.setTitle(context.getString(R.string.restore_subscription));
        }
        logoutPreference.setOnPreferenceClickListener(this);
    }

    private void confirmLogout(SshNavigationDrawerActivity activity, DialogInterface dialogInterface, int which) {
        // Only the positive button acts; both buttons end by cancelling and dismissing the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (keepBiometricKeys) {
                // With stored biometric keys, logout goes to the router screen for the keep-keys
                // action instead of logging out directly here.
                Intent intent = new Intent(context, NavigationRouterActivity.class);
                intent.setAction("keepBiometricKeysOnLogoutFeature");
                context.startActivity(intent);

            } else {
                // Starts the logout, pops the back stack immediately, then tells the activity.
                App.getInstance().getLogoutManager().startExperimentalLogout();
                fragmentManager.popBackStackImmediate();
                activity.onLogout();
            }
        }
        dialogInterface.cancel();
        dialogInterface.dismiss();
    }

    private void updateKeepBiometricKeys(int count) {
        // A count of 3 gives true and 0 gives false; any nonzero count, including a negative one,
        // gives true.
        keepBiometricKeys = count != 0;
    }

    private void showLogoutDialog() {
        SshNavigationDrawerActivity activity = (SshNavigationDrawerActivity) this.context;
        if (activity == null) {
            return;
        }
        // Unsynced data takes priority: a separate activity handles the logout and no dialog is
        // shown.
        if (AppSettings.getInstance().hasUnsyncedData()) {
            Intent intent = new Intent(this.context, UnsyncedLogoutActivity.class);
            this.context.startActivity(intent);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ConfirmDialogFactory dialogFactory = new ConfirmDialogFactory(builder);
        // One listener instance serves both buttons, and the button id decides the outcome in
        // confirmLogout.
        DialogInterface.OnClickListener listener = new LogoutClickListener(this, activity);
        AlertDialog dialog = dialogFactory.buildLogoutDialog()
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create();

        dialog.show();
    }

    private void openBackUpAndSyncDevices() {
        SshNavigationDrawerActivity activity = (SshNavigationDrawerActivity) this.context;
        if (activity == null) return;

        Intent intent = new Intent(activity, NavigationRouterActivity.class);
        intent.setAction("backUpAndSyncDevicesScreen");
        activity.startActivity(intent);
    }

    private void openLoginFlow() {
        SshNavigationDrawerActivity activity = (SshNavigationDrawerActivity) this.context;
        if (activity == null) return;

        // Settings is popped off the back stack before the login screen opens through the
        // activity's loginLauncher.
        activity.getSupportFragmentManager()
                .popBackStack();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction("loginFlowAction");
        intent.putExtras(new LoginArgs.LoginArgsBuilder(true)
                .build().toBundle());
        activity.loginLauncher.launch(intent);
    }

    private void openRegistrationFlow() {
        SshNavigationDrawerActivity activity = (SshNavigationDrawerActivity) this.context;
        if (activity == null) return;

        activity.getSupportFragmentManager()
                .popBackStack();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction("registrationFlowAction");
        // Asks for the registration flow with a trial account and feature type 113.
        intent.putExtras(new RegistrationArgs.RegistrationArgsBuilder()
                .setFeatureType(113)
                .setNeedTrialAccount(true)
                .build().toBundle());
        activity.loginLauncher.launch(intent);
    }

    private void restoreSubscription() {
        SshNavigationDrawerActivity activity = (SshNavigationDrawerActivity) this.context;
        if (activity == null) return;
        if (subscriptionBilling == null) return;

        String token = subscriptionBilling.getToken();
        // An empty or null token means no purchase to restore, so a red snackbar is shown instead.
        if (TextUtils.isEmpty(token)) {
            showNoSubscriptionSnackbar();
            return;
        }

        SharedPreferences preferences = AppSettings.getInstance().getSharedPreferences();
        // The token and SKU go into the app's shared preferences in two separate async edits
        // before registration opens without a trial.
        preferences.edit().putString("sa_pro_purchase_tooken", token).apply();
        preferences.edit().putString("sa_pro_subscription_sku", subscriptionBilling.getSku()).apply();

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setAction("registrationFlowAction");
        intent.putExtras(new RegistrationArgs.RegistrationArgsBuilder()
                .setNeedTrialAccount(false)
                .build().toBundle());
        activity.loginLauncher.launch(intent);
    }

    private void showNoSubscriptionSnackbar() {
        SshNavigationDrawerActivity activity = (SshNavigationDrawerActivity) this.context;
        if (activity == null) return;

        View rootView = activity.findViewById(R.id.content_frame);
        // With no content frame to anchor to, nothing is shown.
        if (rootView == null) return;

        SnackbarUtils.Companion.createRedSnackbar(this.context, rootView, R.string.no_subscription_found_snackbar, 0).show();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each branch checks login state again at click time, since it may have changed after the
        // entries were set up.
        if (preference == loginPreference) {
            if (AppSettings.getInstance().isLoggedIn()) {
                preference.getContext().startActivity(new Intent(
                        preference.getContext(), UserProfileActivity.class
                ));
            } else {
                openLoginFlow();
            }
        } else if (preference == createAccountPreference) {
            if (!AppSettings.getInstance().isLoggedIn()) {
                openRegistrationFlow();
            }
        } else if (preference == logoutPreference) {
            if (AppSettings.getInstance().isLoggedIn()) {
                showLogoutDialog();
            } else {
                // When logged out, the logout entry is titled as a subscription restore and acts
                // as one.
                restoreSubscription();
            }
        } else if (preference == activeDevicesPreference) {
            if (AppSettings.getInstance().isLoggedIn()) {
                openBackUpAndSyncDevices();
            } else {
                // Logged out, the click hides the entry instead of opening anything.
                activeDevicesPreference.setVisible(false);
            }
        }
        // Returning false lets the default click handling continue.
        return false;
    }

    @Override
    protected void initPreferences() {
        // Logout has to be set up before create-account, because create-account may remove and
        // replace logoutPreference.
        initLoginPreference();
        initActiveDevicesPreference();
        initLogoutPreference();
        initCreateAccountPreference();
    }

    /**
     * Entry point for LogoutClickListener, which passes the button id through.
     */
    public void onLogoutConfirmed(SshNavigationDrawerActivity sshNavigationDrawerActivity, DialogInterface dialogInterface, int which) {
        confirmLogout(sshNavigationDrawerActivity, dialogInterface, which);
    }

    public void onBiometricKeysCounted(int count) {
        updateKeepBiometricKeys(count);
    }
}
