/*
 * Screen shown before logging out. It lists counts of items in the bulk model built since the last
 * bulk sync time and offers three choices. Enable sync opens the plan purchase flow and closes the
 * screen, stay logged in just closes it, and logout asks for confirmation first. On confirmation,
 * the activity either hands off to the biometric-keys flow when any stored key has a biometric
 * alias, or registers with the sync manager and starts logout, finishing once the logout action is
 * reported back. A subscription observer changes the title for free accounts.
 */
package com.server.auditor.ssh.client.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.interactor.TrialManager;
import com.server.auditor.ssh.client.app.interactor.UserAccountInteractorImpl;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.PurchaseProPlanOverviewArgs;
import com.server.auditor.ssh.client.models.FreeAccount;
import com.server.auditor.ssh.client.models.UserAccount;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity;
import com.server.auditor.ssh.client.synchronization.BulkModelCreator;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModel;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;

import java.util.ArrayList;

public class UnsyncedLogoutActivity extends TransparentStatusBarActivity implements SyncCallbackResultReceiver {
    /**
     * A single observer instance is used for the account status stream; it forwards each account
     * to onSubscriptionChanged.
     */
    private final Observer<UserAccount> subscriptionObserver = new SubscriptionStateObserver(this);
    private Button enableSyncButton;
    private Button stayLoggedInButton;
    private Button logoutButton;
    private TextView unsyncedTitle;
    private TextView unsyncedDataInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsynced_logout);

        unsyncedTitle = findViewById(R.id.unsynced_title);
        enableSyncButton = findViewById(R.id.enable_sync_button);
        stayLoggedInButton = findViewById(R.id.stay_logged_in_button);
        logoutButton = findViewById(R.id.logout_button);

        unsyncedDataInfo = findViewById(R.id.count_unsynced_data_info);
        // The summary is computed once during onCreate and is not refreshed later.
        unsyncedDataInfo.setText(buildUnsyncedSummary());

        // The interactor is built only to get the account status stream.
        TrialManager userAccountInteractor = new UserAccountInteractorImpl(
                AppSettings.getInstance().getKeyValueRepository(),
                AppSettings.getInstance().getKeyValueStorage(),
                AppSettings.getInstance(),
                TrialExpiredListener.INSTANCE
        );

        // Observation is tied to this activity's lifecycle, so updates stop when the activity is
        // destroyed.
        userAccountInteractor.getAccountStatus().observe(this, subscriptionObserver);

        userAccountInteractor.dispose();

        // Each button gets a small listener object that calls back into a public method of this
        // activity.
        enableSyncButton.setOnClickListener(new EnableSyncClickListener(this));

        stayLoggedInButton.setOnClickListener(new StayLoggedInClickListener(this));

        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }

    @Override
    protected int getStatusBarStyle() {
        return 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with addListener in startExperimentalLogout, and it runs even if logout was
        // never started.
        App.getInstance().getSyncManager().removeListener(this);
    }

    @Override
    public void onServiceCallback(int resultDataCode, Bundle resultData) {
        // Only the logout action closes the screen; callbacks with another action or none are
        // ignored. resultData itself must be non-null.
        String action = resultData.getString("bundle_action");
        if (action != null && action.equals("action_logout")) {
            finish();
        }
    }

    /**
     * Builds text made of the non-zero counts followed by a fixed trailing line. If the bulk model
     * cannot be built, it returns the unexpected-error string instead.
     */
    private String buildUnsyncedSummary() {
        SharedPreferences sharedPreferences = AppSettings.getInstance().getKeyValueRepository();
        String lastUpdateTime = sharedPreferences.getString("Last Synced Time for bulk", "");
        BulkModel bulkModel = null;
        String items= "";

        App sshAuditor = App.getInstance();

        BulkModelCreator creator = new BulkModelCreator();

        try {
            bulkModel = creator.getBulkModel(false, sshAuditor, lastUpdateTime);
        } catch (IllegalAccessException e) {
            ErrorLogger.instance.logException(e);
            return TermiusApplication.getAppContext().getString(R.string.unexpected_error);
        }

        // itemsPostfix and itemSizes are parallel lists, so the labels and the size calls must
        // stay in the same order. Adding a type means adding to both lists at the same position.
        ArrayList<String> itemsPostfix = new ArrayList<>();

        itemsPostfix.add(" groups\n");
        itemsPostfix.add(" hosts\n");
        itemsPostfix.add(" known hosts\n");
        itemsPostfix.add(" snippets\n");
        itemsPostfix.add(" rules\n");
        itemsPostfix.add(" proxies\n");
        itemsPostfix.add(" ssh configs\n");
        itemsPostfix.add(" identities\n");
        itemsPostfix.add(" keys\n");
        itemsPostfix.add(" tags\n");
        itemsPostfix.add(" telnet configs\n");

        ArrayList<Integer> itemSizes = new ArrayList<>();

        itemSizes.add(bulkModel.groups.size());
        itemSizes.add(bulkModel.hosts.size());
        itemSizes.add(bulkModel.knownHosts.size());
        itemSizes.add(bulkModel.mSnippetBulks.size());
        itemSizes.add(bulkModel.pfRules.size());
        itemSizes.add(bulkModel.proxies.size());
        itemSizes.add(bulkModel.sshConfigs.size());
        itemSizes.add(bulkModel.sshIdentities.size());
        itemSizes.add(bulkModel.sshKeys.size());
        itemSizes.add(bulkModel.tags.size());
        itemSizes.add(bulkModel.telnetConfigs.size());

        // Zero counts are skipped. For example, 2 groups, 0 hosts, 3 tags and all others 0 gives
        // "2 groups\n3 tags\nAutocomplete suggestions".
        for(int i = 0; i < itemSizes.size(); i++){
            if (itemSizes.get(i)!=0) {
                items+=itemSizes.get(i)+itemsPostfix.get(i);
            }
        }

        // Appended every time, with no count, even when all the other counts are zero.
        items+="Autocomplete suggestions";

        return items;
    }

    /**
     * Scans non-deleted keys and returns true at the first one with a non-null biometric alias; an
     * empty list gives false.
     */
    private boolean hasBiometricKeys() {
        for (SshKeyDBModel model: App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted()) {
            if (model.getBiometricAlias() != null) {
                return true;
            }
        }
        return false;
    }

    private void onLogoutClick(View view){
        showLogoutConfirmDialog();
    }

    public void onStayLoggedInClick(View view){
        onCloseClick(view);
    }

    public void onEnableSyncClick(View view){
        openPurchaseOverviewAndFinish(view);
    }

    /**
     * The purchase flow is started before finish, so returning from it does not land back on this
     * screen.
     */
    private void openPurchaseOverviewAndFinish(View view) {
        openPurchasePlanOverview();
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Hands logout over to the router activity with the biometric-keys action and closes this
     * screen; no logout is started here.
     */
    private void openKeepBiometricLogout() {
        Intent intent = new Intent(this, NavigationRouterActivity.class);
        intent.setAction("keepBiometricKeysOnLogoutFeature");
        this.startActivity(intent);
        this.finish();
    }

    private void showLogoutConfirmDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        ConfirmDialogFactory dialogFactory = new ConfirmDialogFactory(dialogBuilder);

        DialogInterface.OnClickListener logoutDialogClickListener = new LogoutDialogClickListener(this);

        // The same listener handles both buttons, and handleLogoutDialog tells them apart by the
        // which code.
        dialogFactory.buildLogoutDialog()
                .setPositiveButton(R.string.ok, logoutDialogClickListener)
                .setNegativeButton(R.string.cancel, logoutDialogClickListener)
                .create().show();
    }

    /**
     * OK picks the logout route. Cancel does nothing beyond closing the dialog, which happens for
     * every button.
     */
    private void handleLogoutDialog(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (hasBiometricKeys()) {
                    openKeepBiometricLogout();
                } else {
                    startExperimentalLogout();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
        dialog.cancel();
        dialog.dismiss();
    }

    private void startExperimentalLogout() {
        // Registered before logout starts so the result reaches onServiceCallback, which then
        // finishes the activity.
        App.getInstance().getSyncManager().addListener(this);
        App.getInstance().getSyncManager().startExperimentalLogout();
    }

    private void showExpiredSubtitle(UserAccount account) {
        // Only a FreeAccount changes the title. Other account types leave the layout's text in
        // place, and a later non-free update does not restore the original.
        if(account instanceof FreeAccount) unsyncedTitle.setText(getString(R.string.title_free_logged_subtitle_subscription_expired_screen));
    }

    private void openPurchasePlanOverview() {
        Intent intent = new Intent(this, NavigationRouterActivity.class);
        // The fragment arguments carry LOGOUT_SCREEN as the plan source, stored by its enum name.
        Bundle fragmentArguments = new PurchaseProPlanOverviewArgs.Builder(
                AnalyticsEvents.PlanSource.LOGOUT_SCREEN.name()
        ).build().toBundle();
        intent.setAction("purchasePlanOverviewFlow");
        intent.putExtras(fragmentArguments);
        startActivity(intent);
    }

    /**
     * The public methods below are entry points for the listener classes, and each delegates to a
     * private handler.
     */
    public void onSubscriptionChanged(UserAccount account) {
        showExpiredSubtitle(account);
    }

    public void onLogoutDialogClick(DialogInterface dialog, int which) {
        this.handleLogoutDialog(dialog, which);
    }

    public void onLogoutButtonClick(View view) {
        onLogoutClick(view);
    }
}
