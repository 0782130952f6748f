/*
 * Backs the user profile screen as its presenter. View events arrive as presenter calls and go to
 * a trial/account interactor, a profile interactor, a billing interactor or the app's sync
 * service. Those collaborators report back through the callback interfaces this class implements,
 * which it turns into calls on the stored view. The view must be attached with create before any
 * view-driven call, and the billing helper is supplied from outside through the exposed LiveData.
 * Sync, reload and logout buttons are disabled when an operation starts and re-enabled from
 * onLastSyncDateTimeReceived.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.interactor.TrialManager
import com.server.auditor.ssh.client.app.interactor.UserAccountInteractorImpl
import com.server.auditor.ssh.client.billing.SubscriptionBilling
import com.server.auditor.ssh.client.interactors.profile.BillingInteractor
import com.server.auditor.ssh.client.interactors.profile.UserProfileInteractor
import com.server.auditor.ssh.client.login.UserProfilePresenter
import com.server.auditor.ssh.client.login.UserProfileView
import com.server.auditor.ssh.client.models.UserAccount
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker
import com.server.auditor.ssh.client.utils.DateUtils2
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import kotlinx.coroutines.launch

class UserProfileViewModel : ViewModel(), SyncCallbackResultReceiver, UserProfilePresenter,
    TrialManager.AccountCallback, UserProfileInteractor.Callback, BillingInteractor.Callback {

    /**
     * Set only by create; any method that touches the view throws
     * UninitializedPropertyAccessException if it runs before create.
     */
    private lateinit var view: UserProfileView
    private val userAccountInteractor: TrialManager
    private val userProfileInteractor: UserProfileInteractor
    private val billingInteractor: BillingInteractor

    /**
     * Holds the subscription billing helper. A null value means none has been supplied, and then
     * the purchase and restore paths do nothing and the buy layout is hidden.
     */
    private val mBillingHelperMutableLiveData: MutableLiveData<SubscriptionBilling>

    /**
     * Exposes the mutable holder itself, so the owning screen sets the helper here rather than
     * through a method.
     */
    val billingHelperMutableLiveData: MutableLiveData<SubscriptionBilling>
        get() = mBillingHelperMutableLiveData

    /**
     * With SSO the change-password button is retitled to the passphrase string;
     * updateViewsWithoutSSO sets the password string instead.
     */
    private fun updateViewsForSSO() {
        val context = TermiusApplication.getTermiusAppContext()
        val title = context.getString(R.string.change_passphrase_btn)
        view.updateChangePasswordButtonTitle(title)
    }

    private fun updateViewsWithoutSSO() {
        val context = TermiusApplication.getTermiusAppContext()
        val title = context.getString(R.string.change_password_btn)
        view.updateChangePasswordButtonTitle(title)
    }

    /**
     * This, manageLinkTitlePressed and managePlanButtonPressed all open the same account
     * management page.
     */
    override fun accountLinkTitlePressed() {
        view.showAccountManagementPage()
    }

    override fun create(userProfileScreenView: UserProfileView) {
        view = userProfileScreenView
    }

    override fun getUserAccountData(): LiveData<UserAccount> {
        return userAccountInteractor.getAccountStatus()
    }

    /**
     * Registers with the sync service so its results come back through onServiceCallback, then
     * lets the profile interactor set up its own sync helper.
     */
    override fun initSyncServiceHelper() {
        App.getInstance().syncService.addListener(this)
        userProfileInteractor.initSyncHelper()
    }

    override fun manageLinkTitlePressed() {
        view.showAccountManagementPage()
    }

    override fun managePlanButtonPressed() {
        view.showAccountManagementPage()
    }

    override fun on2faStatusDisabled() {
        view.mark2faAsDisabled()
    }

    override fun on2faStatusEnabled() {
        view.mark2faAsEnabled()
    }

    override fun onActiveDevicesButtonPressed() {
        // Runs in viewModelScope, so the navigation is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            view.navigateToActiveDevicesScreen()
        }
    }

    /**
     * Once billing is ready the account data is refreshed through the trial interactor.
     */
    fun onBillingHelperReady() {
        refreshUserAccountData()
    }

    /**
     * The buy layout is shown whenever a helper exists. The price texts are set only when a yearly
     * price is known, so with an empty yearly price the layout appears without new prices. With no
     * helper the layout is hidden.
     */
    override fun onBuyButtonVisibilityRequest() {
        val billingHelper = mBillingHelperMutableLiveData.value
        if (billingHelper != null) {
            if (!TextUtils.isEmpty(billingHelper.getPrice("yearly"))) {
                val monthlyPrice = billingHelper.formatPrice("monthly")
                val yearlyPrice =  billingHelper.formatPrice("yearly")

                // The helper derives the save-percent text from the two formatted prices.
                val savePercent = billingHelper.getSavePercentText(monthlyPrice, yearlyPrice)
                view.setSubscriptionPrices(monthlyPrice, yearlyPrice, savePercent)
            }
            view.showBuySubscriptionLayout()

        } else {
            view.hideBuySubscriptionLayout()
        }
    }

    /**
     * Reads the stored two-factor flag, defaulting to false when absent, so an unknown state
     * offers the enabling screen.
     */
    override fun onChange2faState() {
        val isEnabled =
            AppSettings.getInstance().insensitiveKeyValueRepository.getBoolean(
                "settingsTwoFactorEnabled", false)
        if (isEnabled) {
            view.showTwoFactorDisablingScreen()
        } else {
            view.showTwoFactorEnablingScreen()
        }
    }

    override fun onChangePasswordButtonClicked() {
        viewModelScope.launch {
            view.showChangePasswordScreen()
        }
    }

    override fun onChangePasswordButtonLocked() {
        view.hideChangePasswordButton()
    }

    override fun onChangePasswordButtonUnlocked() {
        view.showChangePasswordButton()
    }

    override fun onChangeUserButtonClicked() {
        view.showChangeEmailScreen()
    }

    /**
     * Maps the theme id to a pair of colour resources: id 0 gives dark grey 1 with light grey 2,
     * id 1 gives white with light grey 2, and any other id, such as 2, gives white with white 4.
     */
    override fun onCurrentThemeIdReceived(id: Int) {
        when (id) {
            whiteThemeId -> {
                view.setThemeColors(
                    R.color.palette_dark_grey_1,
                    R.color.palette_light_grey_2
                )
            }
            blackThemeId -> {
                view.setThemeColors(
                    R.color.palette_white,
                    R.color.palette_light_grey_2
                )
            }
            else -> {
                view.setThemeColors(
                    R.color.palette_white,
                    R.color.palette_white_4
                )
            }
        }
    }

    override fun onEmailUnverified() {
        view.showNotVerified()
    }

    override fun onEmailVerified() {
        view.showEmailVerified()
    }

    override fun onHasBiometricKeys() {
        view.showKeepBiometricKeysScreen()
    }

    /**
     * The in-progress flag is captured in the callback, so after the online check reports true the
     * user profile is read only when no sync was running.
     */
    override fun onIsSyncInProgressStatusReceived(value: Boolean) {
        AsyncOnlineChecker.checkOnline(SyncProfileCallback(value))
    }

    override fun onIsSyncStateInit() {
        userProfileInteractor.checkSyncState()
    }

    override fun onKeysAndPasswordsSyncDisabled() {
        view.showReloadDialog()
    }

    override fun onKeysAndPasswordsSyncEnabled() {
        // With keys and passwords sync already on, all data is reloaded with clear set to false;
        // when it is off, the reload dialog is shown instead.
        onReloadProcessRun(false)
    }

    /**
     * Picks the status text and which buttons to re-enable. While syncing, none are re-enabled.
     * With an empty last time, only logout is. With a stored time, the formatted date fills the
     * last-sync template and reload, sync and logout are all re-enabled.
     */
    override fun onLastSyncDateTimeReceived(isSyncInProgress: Boolean, lastTime: String) {
        val app = TermiusApplication.getTermiusAppContext()
        if (isSyncInProgress) {
            val text = app.getString(R.string.sync_in_prog)
            view.showSyncDate(text)

        } else {
            if (TextUtils.isEmpty(lastTime)) {
                val text = app.getString(R.string.no_sync)
                view.showSyncDate(text)

                view.updateLogoutButtonState(true)

            } else {
                val text = String.format(
                    app.getString(R.string.last_sync),
                    DateUtils2.formatDate(lastTime)
                )
                view.showSyncDate(text)

                view.updateReloadAllButtonState(true)
                view.updateSyncButtonState(true)
                view.updateLogoutButtonState(true)
            }
        }
    }

    override fun onLogoutButtonClicked() {
        userProfileInteractor.logout()
    }

    /**
     * Purchases the monthly plan only when the helper is initialized, holds no token and has a
     * monthly price. An existing token shows the already-purchased snackbar. An uninitialized
     * helper, or no token with no monthly price, does nothing.
     */
    override fun onMonthlyBuyButtonClicked() {
        val billingHelper = mBillingHelperMutableLiveData.value
        if (billingHelper != null) {
            if (billingHelper.isInitialized) {
                if (TextUtils.isEmpty(billingHelper.getToken()) &&
                    !TextUtils.isEmpty(billingHelper.getPrice("monthly"))
                ) {
                    billingHelper.purchaseSubscription(
                        "monthly", AnalyticsEvents.ScreenName.ACCOUNT_DETAILS
                    )

                } else if (!TextUtils.isEmpty(billingHelper.getToken())) {
                    view.showSubscriptionAlreadyPurchasedSnackBar()
                }
            }
        }
    }

    override fun onNoBiometricKeys() {
        view.performLogout()
    }

    /**
     * An empty token or SKU means nothing to restore: the snackbar is shown and the restore
     * button, disabled in onRestoreSubscriptionsButtonClicked, is re-enabled. Otherwise the period
     * "old" resubscribes through subscribe, and any other period string is passed on as the plan
     * to purchase.
     */
    override fun onPeriodOfSubscriptionReceived(subscriptionPeriod: String) {
        val billingHelper = mBillingHelperMutableLiveData.value
        if (billingHelper != null) {
            val token = billingHelper.getToken()
            val sku = billingHelper.getSku()

            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(sku)) {
                view.showNoSubscriptionFoundSnackBar()
                view.updateRestoreButtonState(true)

            } else {
                if (subscriptionPeriod == "old") {
                    billingHelper.subscribe()
                } else {
                    billingHelper.purchaseSubscription(
                        subscriptionPeriod, AnalyticsEvents.ScreenName.ACCOUNT_DETAILS
                    )
                }
            }
        }
    }

    override fun onPositiveLogoutConfirmation() {
        userProfileInteractor.positiveLogout()
    }

    /**
     * Sync, reload and logout buttons are disabled before the reload starts; they come back
     * through onLastSyncDateTimeReceived.
     */
    override fun onReloadDataButtonClicked() {
        view.updateReloadAllButtonState(false)
        view.updateSyncButtonState(false)
        view.updateLogoutButtonState(false)
        userProfileInteractor.reloadData()
    }

    override fun onReloadDataFeatureIsAvailable() {
        viewModelScope.launch {
            userProfileInteractor.reloadDataFeature()
        }
    }

    override fun onReloadDataFeatureIsUnavailable() {
        // Uses the same promo screen argument as the sync-disabled branch of onSyncButtonClicked.
        view.showFeaturePromoScreen(105)
    }

    override fun onReloadProcessRun(clear: Boolean) {
        App.getInstance().syncService.reloadAllData(clear)
    }

    /**
     * Restore is disabled before the request is made; with no helper set, no restore call is made.
     */
    override fun onRestoreSubscriptionsButtonClicked() {
        view.updateRestoreButtonState(false)
        val helper = mBillingHelperMutableLiveData.value

        if (helper != null) {
            val sku = helper.getSku()
            viewModelScope.launch {
                billingInteractor.restorePurchase(sku)
            }
        }
    }

    override fun onSSOConnected() {
        updateViewsForSSO()
    }

    override fun onSSONotConnected() {
        updateViewsWithoutSSO()
    }

    /**
     * Only the logout action is handled. The result code is ignored, and a missing keep-keys flag
     * counts as false, so keys are not kept.
     */
    override fun onServiceCallback(resultCode: Int, data: Bundle) {
        val action = data.getString("bundle_action", "")
        if (action == "action_logout") {
            val keepKeys = data.getBoolean("keep_biometric_keys", false)
            view.logout(keepKeys)
        }
    }

    override fun onSubscriptionIsExpired() {
        view.openUnsyncedLogoutScreen()
    }

    override fun onSubscriptionIsNotExpired() {
        view.showOkCancelDialog()
    }

    /**
     * Disables the three buttons, then starts a full sync only when the syncing flag is known and
     * false. With sync turned off in settings the promo screen is shown, and with the flag null or
     * true no sync call is made.
     */
    override fun onSyncButtonClicked() {
        view.updateSyncButtonState(false)
        view.updateReloadAllButtonState(false)
        view.updateLogoutButtonState(false)

        val isSyncingLiveData = AppSettings.getInstance().isSyncingLiveData
        if (isSyncingLiveData.value != null && !isSyncingLiveData.value!!) {
            if (AppSettings.getInstance().isSyncEnabled) {
                App.getInstance().syncService.startFullSync()
            } else {
                view.showFeaturePromoScreen(105)
            }
        }
    }

    override fun onSyncKeysAndIdentitiesEnabled() {
        userProfileInteractor.syncKeysAndIdentities()
    }

    override fun onSyncingIsNotRunningNow() {
        viewModelScope.launch {
            userProfileInteractor.syncNotRunning()
        }
    }

    override fun onThemeColorsRequested() {
        userProfileInteractor.sendThemeColors()
    }

    override fun onTrialExpired() {
        view.openTrialExpiredScreen()
    }

    /**
     * Asks the profile interactor to refresh account, biometric, title and subscription state in
     * that order; each result returns through the callbacks above.
     */
    override fun onUpdateViews() {
        userProfileInteractor.updateAccount()
        userProfileInteractor.updateBiometric()
        userProfileInteractor.updateTitles()
        userProfileInteractor.updateSubscription()
    }

    /**
     * The verification control is disabled before the dialog opens.
     */
    override fun onVerifyEmailButtonClicked() {
        view.disableEmailVerificationTemporarily()
        view.showEmailVerificationDialog()
    }

    /**
     * Same rules as the monthly button, applied to the yearly plan, except that the
     * already-purchased snackbar is shown for any helper holding a token, whether initialized or
     * not.
     */
    override fun onYearlyBuyButtonClicked() {
        val helper = mBillingHelperMutableLiveData.value
        if (helper != null && helper.isInitialized && TextUtils.isEmpty(helper.getToken()) &&
            !TextUtils.isEmpty(helper.getPrice("yearly"))
        ) {
            helper.purchaseSubscription(
                "yearly", AnalyticsEvents.ScreenName.ACCOUNT_DETAILS
            )
        } else if (helper != null && !TextUtils.isEmpty(helper.getToken())) {
            view.showSubscriptionAlreadyPurchasedSnackBar()
        }
    }

    override fun refreshUserAccountData() {
        userAccountInteractor.refreshUserAccount()
    }

    override fun regainAccessButtonPressed() {
        view.openTrialExpiredScreen()
    }

    /**
     * Disables the three buttons before forwarding the status, as the reload and sync handlers do.
     */
    override fun updateSyncStatusForTitle(value: Boolean) {
        view.updateReloadAllButtonState(false)
        view.updateSyncButtonState(false)
        view.updateLogoutButtonState(false)
        userProfileInteractor.updateSyncStatus(value)
    }

    /**
     * Builds the three interactors, each receiving this instance as its callback. The shared
     * AppSettings instance is passed both as the database content observer and as the content
     * resolver. The billing LiveData is created last and holds no helper until one is set from
     * outside.
     */
    init {
        val settings = AppSettings.getInstance().insensitiveKeyValueRepository
        val storage = AppSettings.getInstance().keyValueStorage
        val dbContentObserver = AppSettings.getInstance()
        userAccountInteractor = UserAccountInteractorImpl(
            settings, storage, dbContentObserver, this
        )

        val contentResolver = AppSettings.getInstance()
        val keyValueRepository = AppSettings.getInstance().insensitiveKeyValueRepository
        val sshKeyDBAdapter = App.getInstance().sshKeyDBAdapter
        userProfileInteractor = UserProfileInteractor(
            contentResolver, keyValueRepository, sshKeyDBAdapter, this
        )
        billingInteractor = BillingInteractor(this)
        mBillingHelperMutableLiveData = MutableLiveData<SubscriptionBilling>()
    }

    /**
     * Theme ids compared in onCurrentThemeIdReceived.
     */
    companion object {
        private const val emptyValue = ""
        private const val whiteThemeId = 0
        private const val blackThemeId = 1
    }
}
