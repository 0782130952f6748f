/*
 * Hosts UserProfileFragment and owns a SubscriptionBilling helper whose life follows the activity:
 * it is created with its callback in onCreate, registered in onStart, unregistered in onStop and
 * released in onDestroy. Billing events are passed on to the view models. A finished purchase sets
 * the purchased flag, and loaded SKU details publish the helper to UserProfileViewModel before
 * notifying it. The activity also restores the saved sync-in-progress flag and shows a snackbar
 * when a restored subscription is reported.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.billing.BillingCallback;
import com.server.auditor.ssh.client.billing.BillingStateViewModel;
import com.server.auditor.ssh.client.billing.SubscriptionBilling;
import com.server.auditor.ssh.client.navigation.ExpiredSubscriptionHandlerKt;
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.ToolbarTinter;

import org.greenrobot.eventbus.Subscribe;

public class UserProfileActivity extends BaseUserProfileActivity implements BillingCallback, SubscriptionBilling.SubscriptionUpdateListener {
    private BillingStateViewModel billingViewModel;
    private SubscriptionBilling billingHelper;
    /**
     * This is assigned in showKeyManagementFragment, and setupToolbar and onSubscriptionUpdated
     * read it, so it must be set before either of them runs.
     */
    UserProfileFragment fragment;
    private UserProfileViewModel viewModel;

    @Override
    public void onPurchaseCompleted() {
        this.billingViewModel.getSubscriptionPurchased().setValue(true);
    }

    @Override
    public void onSkuDetailsLoaded() {
        // The helper is stored before onBillingHelperReady so the view model can read it from the
        // LiveData when notified.
        this.viewModel.getBillingHelperMutableLiveData().setValue(this.billingHelper);
        this.viewModel.onBillingHelperReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SubscriptionBilling subscriptionBilling = this.billingHelper;
        // Only results for request code 32459 that carry data reach the helper, and only once the
        // helper exists.
        if (subscriptionBilling != null && data != null && requestCode == 32459) {
            subscriptionBilling.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme mode is applied before super.onCreate so that it is in effect before any view
        // is inflated.
        AppThemeUtils.applyThemeMode(this, AppSettings.getInstance().getThemeMode());
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes both view models to the activity, so they survive
        // configuration changes and can be shared with its fragments.
        this.viewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);
        this.billingViewModel = new ViewModelProvider(this).get(BillingStateViewModel.class);
        SubscriptionBilling subscriptionBilling = new SubscriptionBilling(this);
        this.billingHelper = subscriptionBilling;
        subscriptionBilling.setCallback(this);
        setContentView(R.layout.user_profile_activity);
        // This must come before setupToolbar, which dereferences the fragment field assigned here.
        showKeyManagementFragment();
        setupToolbar();
        restoreSyncProgress();
    }

    @Override
    protected void onDestroy() {
        SubscriptionBilling subscriptionBilling = this.billingHelper;
        if (subscriptionBilling != null) {
            subscriptionBilling.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ExpiredSubscriptionHandlerKt.showExpiredSubscriptionDialog(this, AppSettings.getInstance().getInsensitiveKeyValueRepository());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The helper is non-null here because onCreate always runs before onStart.
        this.billingHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.billingHelper.unregister(this);
    }

    private void restoreSyncProgress() {
        // The persisted flag is copied into the shared sync-status LiveData, and it defaults to
        // false when it was never stored.
        AppSettings.getInstance().getSyncStatusLiveData().setValue(Boolean.valueOf(AppSettings.getInstance().getPreferences().getBoolean("sync_in_progress", false)));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // commit is asynchronous, so the fragment is constructed but not yet attached when its
        // title is read here.
        toolbar.setTitle(this.fragment.getTitleResId());
        toolbar.setNavigationIcon(R.drawable.arrow_left_float_light);
        setSupportActionBar(toolbar);
        ToolbarTinter.tintToolbarViews(toolbar, AppThemeUtils.resolveThemeAttrData(this, R.attr.toolbarElementColor));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is treated as a back press, and returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    private void showKeyManagementFragment() {
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        this.fragment = userProfileFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, userProfileFragment).commit();
    }

    @Override
    @Subscribe
    public void onSubscriptionUpdated(SubscriptionRestoredEvent event) {
        // The preference is written with apply, which persists in the background, before the
        // fragment shows the restored-subscription snackbar.
        AppSettings.getInstance().getPreferences().edit().putBoolean("IS_TRIAL_PROMO_SHOWED", true).apply();
        this.fragment.showSubscriptionRestoredSnackBar();
    }
}
