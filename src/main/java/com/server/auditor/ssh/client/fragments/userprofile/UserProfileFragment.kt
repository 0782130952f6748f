/*
 * Renders the signed-in user's profile screen (subscription state, two-factor and
 * email-verification status, sync and reload controls, password change and logout) and acts as the
 * passive view of a presenter. In onCreate the presenter is taken from a ViewModelProvider scoped
 * to the host activity and bound with create(this). From then on it drives the screen by calling
 * the override methods, while click listeners only forward taps back to it. Account state arrives
 * as LiveData of UserAccount and is observed from onViewCreated; userAccountObserver picks the
 * layout for each account subtype. Most view updates run inside lifecycleScope launchWhenCreated
 * or launchWhenStarted blocks, so calls that arrive early wait for the lifecycle. Sub-screens open
 * through result launchers registered at construction, and some results become snackbars or
 * toasts.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.changepassword.ChangePasswordNavigator
import com.server.auditor.ssh.client.billing.BillingStateViewModel
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.fragments.base.BaseConnectionFragment
import com.server.auditor.ssh.client.login.UserProfilePresenter
import com.server.auditor.ssh.client.login.UserProfileView
import com.server.auditor.ssh.client.models.EmptyAccount
import com.server.auditor.ssh.client.models.FreeAccount
import com.server.auditor.ssh.client.models.GitHubStudentAccount
import com.server.auditor.ssh.client.models.GitHubTeacherAccount
import com.server.auditor.ssh.client.models.NoAccount
import com.server.auditor.ssh.client.models.PremiumAccount
import com.server.auditor.ssh.client.models.TeamMemberAccount
import com.server.auditor.ssh.client.models.TeamOwnerAccount
import com.server.auditor.ssh.client.models.TeamTrialAccount
import com.server.auditor.ssh.client.models.TrialAccount
import com.server.auditor.ssh.client.models.TrialWithTeamAccount
import com.server.auditor.ssh.client.models.UserAccount
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthArgs
import com.server.auditor.ssh.client.navigation.showExpiredSubscriptionDialog
import com.server.auditor.ssh.client.navigation.totp.TwoFactorAuthArgs
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.data.repositories.AuthRepository
import com.server.auditor.ssh.client.settings.UnsyncedLogoutActivity
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.ConnectionChecker
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import kotlinx.coroutines.delay

/**
 * The override methods answer the presenter or the sync service; onServiceCallback is where sync
 * results enter, and it passes them on only when they carry a bundle.
 */
class UserProfileFragment : BaseConnectionFragment(), ConnectionCallbacks, SyncCallbackResultReceiver,
    UserProfileView {
    /**
     * Assigned in onCreate; onCreateView, the listeners and every override use it, so none of them
     * may run before onCreate.
     */
    private lateinit var presenter: UserProfilePresenter

    // The layout's views, looked up in the fragment's view as the screen's code names them.
    private val user_2fa_layout_item: View get() = requireView().findViewById(R.id.user_2fa_layout_item)
    /**
     * Each of these properties is a getter, not a cached field. Every read calls
     * requireView().findViewById again, so a read throws IllegalStateException whenever the
     * fragment has no view, which is why most callers defer their work to a lifecycle-bound
     * coroutine.
     */
    private val buttonLogout: TextView get() = requireView().findViewById(R.id.buttonLogout)
    private val verifyEmailLayout: View get() = requireView().findViewById(R.id.verifyEmailLayout)
    private val active_devices_button: View get() = requireView().findViewById(R.id.active_devices_button)
    private val buttonChangeUsername: View get() = requireView().findViewById(R.id.buttonChangeUsername)
    private val restore_subscription: TextView get() = requireView().findViewById(R.id.restore_subscription)
    private val team_subscription_manage_link: View get() = requireView().findViewById(R.id.team_subscription_manage_link)
    private val link_to_account: View get() = requireView().findViewById(R.id.link_to_account)
    private val manage_team_plan_button: View get() = requireView().findViewById(R.id.manage_team_plan_button)
    private val subscription_progress_bar: ProgressBar get() = requireView().findViewById(R.id.subscription_progress_bar)
    private val textViewToday: TextView get() = requireView().findViewById(R.id.textViewToday)
    private val team_subscription_renewal_info_title: TextView get() = requireView().findViewById(R.id.team_subscription_renewal_info_title)
    private val sync_now_layout: ViewGroup get() = requireView().findViewById(R.id.sync_now_layout)
    private val reload_button: TextView get() = requireView().findViewById(R.id.reload_button)
    private val manager_user_layout: View get() = requireView().findViewById(R.id.manager_user_layout)
    private val buy_subscription_layout: View get() = requireView().findViewById(R.id.buy_subscription_layout)
    private val user_2fa_status: TextView get() = requireView().findViewById(R.id.user_2fa_status)
    private val buttonChangePassword: TextView get() = requireView().findViewById(R.id.buttonChangePassword)
    private val monthly_subscription_button: View get() = requireView().findViewById(R.id.monthly_subscription_button)
    private val yearly_subscription_button: View get() = requireView().findViewById(R.id.yearly_subscription_button)
    private val syncTimeTextView: TextView get() = requireView().findViewById(R.id.syncTimeTextView)
    private val subscription_info_layout: View get() = requireView().findViewById(R.id.subscription_info_layout)
    private val sync_now_text_view: TextView get() = requireView().findViewById(R.id.sync_now_text_view)
    private val monthly_price_value_title: TextView get() = requireView().findViewById(R.id.monthly_price_value_title)
    private val yearly_price_value_title: TextView get() = requireView().findViewById(R.id.yearly_price_value_title)
    private val save_title: TextView get() = requireView().findViewById(R.id.save_title)
    private val premium_title: TextView get() = requireView().findViewById(R.id.premium_title)
    private val manager_of_team_info: TextView get() = requireView().findViewById(R.id.manager_of_team_info)
    private val verifyEmail: TextView get() = requireView().findViewById(R.id.verifyEmail)
    /**
     * Null until performLogout creates it; hideProgressDialog and onDestroy dismiss it, so a
     * logout dialog does not outlive the fragment.
     */
    private var progressDialog: ProgressDialogHelper? = null

    /**
     * Color resource IDs, not color values; they stay 0 until setThemeColors runs. Every
     * button-state method resolves them with ContextCompat.getColor, so setThemeColors must come
     * first.
     */
    @ColorRes
    private var enabledColor = 0

    @ColorRes
    private var disabledColor = 0
    /**
     * Set from the result of showExpiredSubscriptionDialog; once true, openTrialExpiredScreen does
     * nothing for the rest of this fragment instance's life.
     */
    private var trialExpiredShown = false
    /**
     * Read only by showSuccessfullyChangedPassword, to pick passphrase or password wording.
     */
    private val ssoRepository = AuthRepository(AppSettings.getInstance())

    /**
     * Result launchers have to be registered before the fragment is created, which property
     * initializers satisfy. The results of the sync-logout, biometric-keys and active-devices
     * screens are ignored.
     */
    private var syncLogoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Nothing to do
    }

    private var biometricKeysLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Nothing to do
    }

    private val activeDevicesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Nothing to do
    }

    /**
     * Only RESULT_OK shows the success snackbar; a cancelled or failed email change shows nothing.
     */
    private val changeEmailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showSuccessfullyChangedEmail()
            }
        }

    private val changePasswordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showSuccessfullyChangedPassword()
            }
        }

    /**
     * Shared by the enable and disable two-factor screens through launchIntent. The result code
     * alone picks the message: CONFIRM_REQUEST_RESULT shows the disabled toast and
     * CANCEL_REQUEST_RESULT the enabled toast, and any other code, RESULT_CANCELED included, shows
     * nothing.
     */
    private val sessionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            CONFIRM_REQUEST_RESULT -> {
                showTwoFactorDisabledSuccessfullyMessage()
            }
            CANCEL_REQUEST_RESULT -> {
                showTwoFactorEnabledSuccessfullyMessage()
            }
        }
    }

    /**
     * Runs on every emission. It first schedules hiding the team-manager block, then branches on
     * the subtype. Most branches call showLoadingState, which hides the buy layout, shows the
     * subscription section and makes the progress bar indeterminate; the show* helper for the
     * subtype then clears the indeterminate state. NoAccount changes nothing beyond hiding the
     * team block.
     */
    private val userAccountObserver = Observer<UserAccount> { userAccount ->
        hideTeamUi()
        when (userAccount) {
            is EmptyAccount -> {
                showLoadingState()
            }
            is NoAccount -> {
            }
            is PremiumAccount -> {
                // showPremiumAccount hides the buy layout again and stops the indeterminate bar;
                // no progress value is set on this path.
                showLoadingState()
                showPremiumAccount(userAccount)
            }
            is TeamTrialAccount -> {
                // showLoadingState schedules the subscription section as visible, and the false
                // call below is issued after it on the same coroutine scope, so the section ends
                // hidden for a team trial.
                showLoadingState()
                showTeamTrialAccount(userAccount)
                stopLoadingState()
                updateSubscriptionInfoSectionVisibility(false)
            }
            is TrialAccount -> {
                showLoadingState()
                // timeToRenewal is passed as the day count, so a negative value takes the expired
                // branch of updateSubscriptionProgress. For example, days -1 shows the expired
                // text and sets up the buy buttons.
                val isProModeActive = userAccount.isProModeActive
                showSubscriptionProgress(
                    isProModeActive,
                    userAccount.timeToRenewal,
                    userAccount.hoursToRenewal,
                    userAccount.minutesToRenewal,
                    userAccount.percent
                )
                // A trial bound to a team shows the team-trial title and hides the buy and restore
                // controls; with an empty teamName the personal trial layout stays as is.
                if (userAccount.teamName.isNotEmpty()) {
                    showTeamName(userAccount.teamName)
                    hideSubscribeButtons()
                }
            }
            is TrialWithTeamAccount -> {
                // No loading state here. The personal part is always shown, and the team-trial
                // part only when ConnectionChecker().check() returns true.
                val isTabletWith7InchContainer = ConnectionChecker().check()
                updateSubscriptionInfoSectionVisibility(true)
                showPremiumAccount(userAccount.personalAccount)
                if (isTabletWith7InchContainer) {
                    showTeamTrialAccount(userAccount.teamAccount)
                }
            }
            is TeamMemberAccount -> {
                // Team members skip showLoadingState; showTeamMemberUi sets and clears the bar
                // state itself and then hides the bar.
                updateSubscriptionInfoSectionVisibility(true)
                showTeamMemberUi(userAccount)
            }
            is TeamOwnerAccount -> {
                // Team owners go through the loading state; showTeamOwnerAccount later makes the
                // manager block visible again after hideTeamUi hid it.
                showLoadingState()
                showTeamOwnerAccount(userAccount)
            }
            is GitHubStudentAccount -> {
                // GitHub student and teacher accounts show the subscription section without a
                // loading phase, and their helpers only hide buying and stop the indeterminate
                // bar.
                updateSubscriptionInfoSectionVisibility(true)
                showStudentAccount(userAccount)
            }
            is GitHubTeacherAccount -> {
                updateSubscriptionInfoSectionVisibility(true)
                showTeacherAccount(userAccount)
            }
            is FreeAccount -> {
                // For a free account, showNoSubscriptionUi stops the indeterminate bar, re-enables
                // sync and reload, and wires the buy buttons.
                showLoadingState()
                hideTeamUi()
                showNoSubscriptionUi()
            }
        }
    }

    /**
     * Because the provider is scoped to the activity, a recreated fragment in the same activity
     * gets the same presenter instance and re-binds itself with create(this).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ViewModelProvider(requireActivity()).get(UserProfileViewModel::class.java)
        presenter.create(this)
        presenter.onIsSyncStateInit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only a true purchase flag hides the buy layout; false and null are ignored. The observer
        // follows viewLifecycleOwner, so it delivers only while the view exists and the view
        // getters can be read.
        super.onCreateView(inflater, container, savedInstanceState)
        ViewModelProvider(requireActivity()).get(BillingStateViewModel::class.java).subscriptionPurchased
            .observe(viewLifecycleOwner, Observer { partialPurchased ->
                if (partialPurchased == true) {
                    hideBuyLayout()
                }
            })
        // Asks the presenter for the theme colors before the layout exists, so enabledColor and
        // disabledColor can be set before any button-state update needs them. The inflated layout
        // is not attached here but handed to wrapIntoBaseLayout with the scroll background layout
        // and a dimension resource.
        presenter.onThemeColorsRequested()
        return wrapIntoBaseLayout(
            inflater.inflate(R.layout.user_info_fragment, container, false),
            R.layout.base_scroll_fragment_with_bg, R.dimen.layout_util_no_top_margin
        )
    }

    /**
     * Dismissed before super.onDestroy so a logout progress dialog is not left showing after the
     * fragment is gone.
     */
    override fun onDestroy() {
        progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun getTitleResId(): Int = R.string.user_info_title

    /**
     * Stores resource IDs only; they are resolved to colors each time a button state changes.
     */
    override fun setThemeColors(@ColorRes enabledColor: Int, @ColorRes disabledColor: Int) {
        this.enabledColor = enabledColor
        this.disabledColor = disabledColor
    }

    /**
     * Runs each time the screen returns to the foreground, for example after a launched sub-screen
     * closes. onUpdateViews also runs in onViewCreated, so on first display it is called twice.
     */
    override fun onResume() {
        super.onResume()
        presenter.refreshUserAccountData()
        presenter.initSyncServiceHelper()
        presenter.onUpdateViews()
    }

    /**
     * Callbacks without a bundle are dropped here; the presenter only ever receives a non-null
     * bundle.
     */
    override fun onServiceCallback(resultCode: Int, data: Bundle?) {
        if (data != null) {
            presenter.onServiceCallback(resultCode, data)
        }
    }

    /**
     * The view exists from here on, so the listeners and the account observer, which read views
     * through the getters, are attached now and not in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onUpdateViews()
        setupListeners()
        observeUserAccountData()
    }

    /**
     * Wires only the fixed controls. The sync and reload buttons are wired in setupClickListeners
     * and resetSyncUi, change password in showChangePasswordButton, and the buy buttons in
     * setupBuyButtons.
     */
    private fun setupListeners() {
        user_2fa_layout_item.setOnClickListener { presenter.onChange2faState() }
        buttonLogout.setOnClickListener { presenter.onLogoutButtonClicked() }
        verifyEmailLayout.setOnClickListener { presenter.onVerifyEmailButtonClicked() }
        active_devices_button.setOnClickListener { presenter.onActiveDevicesButtonPressed() }
        buttonChangeUsername.setOnClickListener { presenter.onChangeUserButtonClicked() }
        restore_subscription.setOnClickListener { presenter.onRestoreSubscriptionsButtonClicked() }
        team_subscription_manage_link.setOnClickListener { presenter.manageLinkTitlePressed() }
        link_to_account.setOnClickListener { presenter.accountLinkTitlePressed() }
        manage_team_plan_button.setOnClickListener { presenter.managePlanButtonPressed() }
    }

    /**
     * Treats a non-negative day count as an active subscription. Example: days 2, hours 0, minutes
     * 0, progress 40 gives a bar with max 100 and progress 40, a red tint because 2 is under 4,
     * and the days-before-expiry string with 2. Days -1 instead shows the expired string in
     * TEXT_COLOR, stops the loading state and sets up the buy buttons.
     */
    private fun updateSubscriptionProgress(
        targetDays: Long,
        targetHours: Long,
        targetMinutes: Long,
        progress: Int
    ) {
        val isProModeActive = targetDays >= 0
        if (isProModeActive) {
            val expiryText = getExpiryText(targetDays, targetHours, targetMinutes)
            subscription_progress_bar.apply {
                max = SUBSCRIPTION_PROGRESS_MAX
                this.progress = progress
                updateProgressTint(this, targetDays)
            }
            // The secondary color is a theme attribute, so the remaining-time text follows the
            // current theme; only the expired text uses the fixed TEXT_COLOR.
            val secondaryTextColor =
                AppThemeUtils.resolveThemeAttrData(context, R.attr.clickableLayoutDescriptionColor)
            textViewToday.apply {
                setTextColor(secondaryTextColor)
                text = expiryText
            }
            // The team renewal title mirrors the same text, so both labels always agree.
            team_subscription_renewal_info_title.text = expiryText
        } else {
            textViewToday.apply {
                setTextColor(TEXT_COLOR)
                setText(R.string.expired)
            }
            team_subscription_renewal_info_title.setText(R.string.expired)
            stopLoadingState()
            setupBuyButtons()
        }
    }

    /**
     * Despite its name, this observes the global sync-in-progress LiveData and passes each value
     * to the presenter as the title's sync state. The observer is tied to viewLifecycleOwner and
     * is removed with the view.
     */
    private fun observeSubscriptionPurchased() {
        AppSettings.getInstance().syncInProgressLiveData.observe(viewLifecycleOwner, Observer { isSynchronizationProcessRunning ->
            onSyncStatusChanged(isSynchronizationProcessRunning)
        })
    }

    /**
     * Called from hideBuyLayout, so hiding the buy layout also re-wires sync and reload and
     * re-subscribes to the sync state.
     */
    private fun setupClickListeners() {
        sync_now_layout.setOnClickListener { presenter.onSyncButtonClicked() }
        observeSubscriptionPurchased()
        reload_button.setOnClickListener { presenter.onReloadDataButtonClicked() }
    }

    /**
     * Fewer than SUBSCRIPTION_NOTIFICATION_COLOR_CHANGE_DAYS days left gives the palette red tint,
     * otherwise the theme accent. For example, 3 days is red and 4 days is accent.
     */
    private fun updateProgressTint(progressBar: ProgressBar, targetDays: Long) {
        val progressTintColor = ContextCompat.getColor(requireContext(), R.color.palette_red)
        val progressTintColorForMoreThanThreeDays =
            AppThemeUtils.resolveThemeAttrData(requireContext(), R.attr.colorAccent)
        progressBar.progressTintList =
            if (targetDays < SUBSCRIPTION_NOTIFICATION_COLOR_CHANGE_DAYS)
                ColorStateList.valueOf(progressTintColor) else
                ColorStateList.valueOf(progressTintColorForMoreThanThreeDays)
    }

    /**
     * Synchronous except for the section visibility; it hides the buy layout through views
     * directly, so it must run while the view exists.
     */
    private fun showLoadingState() {
        hideBuyLayout()
        updateSubscriptionInfoSectionVisibility(true)
        subscription_progress_bar.isIndeterminate = true
    }

    /**
     * Deferred to STARTED; coroutines on this scope run in launch order, so a later
     * showTeamOwnerAccount can show the block again.
     */
    fun hideTeamUi() {
        lifecycleScope.launchWhenStarted { manager_user_layout.visibility = View.GONE }
    }

    /**
     * Not deferred: it reads view getters immediately, so callers must already have a view or be
     * inside a lifecycle-bound block.
     */
    private fun hideBuyLayout() {
        buy_subscription_layout.visibility = View.GONE
        setupClickListeners()
    }

    /**
     * If the view is gone when the block runs, the snackbar is skipped.
     */
    fun showSuccessSnackBar(message: String) {
        lifecycleScope.launchWhenCreated {
            view?.let {
                SnackbarUtils.createAccentSnackbar(it.context, it, message, 0).show()
            }
        }
    }

    /**
     * Clears the buy layout and the indeterminate bar once the fragment reaches CREATED.
     */
    fun showPremiumAccount(premiumAccount: PremiumAccount) {
        lifecycleScope.launchWhenCreated {
            hideBuyLayout()
            stopLoadingState()
        }
    }

    /**
     * Yes asks the global sync service helper to send the verification email; No only closes the
     * dialog.
     */
    override fun showEmailVerificationDialog() {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(R.string.email_verification)
            .setMessage(R.string.send_email_dialog_message)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                App.getInstance().syncServiceHelper.requestVerifyEmail()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
        dialogBuilder.create().show()
    }

    /**
     * The action string tells the container activity which feature to open; the result comes back
     * to changeEmailLauncher.
     */
    override fun showChangeEmailScreen() {
        lifecycleScope.launchWhenCreated {
            val changeEmailIntent = Intent(requireActivity(), FragmentNavigationContainerActivity::class.java).apply {
                action = "changeEmailFeature"
            }
            changeEmailLauncher.launch(changeEmailIntent)
        }
    }

    fun showSuccessfullyChangedEmail() {
        lifecycleScope.launchWhenCreated {
            val message = getString(R.string.email_changed_successfully)
            showSuccessSnackBar(message)
        }
    }

    /**
     * Enable flow: the args bundle comes from TwoFactorAuthArgs, and the start destination is
     * added to it. It goes through sessionLauncher, so the returned code decides which toast
     * appears.
     */
    override fun showTwoFactorEnablingScreen() {
        lifecycleScope.launchWhenStarted {
            val intent = Intent(context, RequireTwoFactorAuthActivity::class.java)
            intent.action = "actionTwoFactorEnable"
            val bundle = TwoFactorAuthArgs.Builder("actionTwoFactorEnable")
                .build()
                .toBundle()
            bundle.putString("startDestination", "plainTwoFactorAuthDestination")
            intent.putExtras(bundle)
            launchIntent(intent)
        }
    }

    /**
     * Shown when the two-factor screen returns CANCEL_REQUEST_RESULT.
     */
    fun showTwoFactorEnabledSuccessfullyMessage() {
        lifecycleScope.launchWhenCreated {
            val message = getString(R.string.two_factor_auth_enabled_successfully)
            showToast(message)
        }
    }

    /**
     * Only the status label changes here; the presenter decides when two-factor counts as enabled.
     */
    override fun mark2faAsEnabled() {
        lifecycleScope.launchWhenStarted { user_2fa_status.setText(R.string.two_factor_auth_enabled) }
    }

    /**
     * Disable flow: unlike enabling, it builds its bundle with RequireTwoFactorAuthArgs and waits
     * only for CREATED, but it uses the same start destination and sessionLauncher.
     */
    override fun showTwoFactorDisablingScreen() {
        lifecycleScope.launchWhenCreated {
            val intent = Intent(context, RequireTwoFactorAuthActivity::class.java)
            intent.action = "actionTwoFactorDisable"
            val bundle = RequireTwoFactorAuthArgs.Builder("actionTwoFactorDisable")
                .build()
                .toBundle()
            bundle.putString("startDestination", "plainTwoFactorAuthDestination")
            intent.putExtras(bundle)
            launchIntent(intent)
        }
    }

    /**
     * The result goes to changePasswordLauncher, which shows the success snackbar only on
     * RESULT_OK.
     */
    override fun showChangePasswordScreen() {
        lifecycleScope.launchWhenStarted {
            val changePasswordIntent = Intent(requireActivity(), FragmentNavigationContainerActivity::class.java)
                .apply {
                    action = "changePasswordFeature"
                }
            changePasswordLauncher.launch(changePasswordIntent)
        }
    }

    /**
     * Shown when the two-factor screen returns CONFIRM_REQUEST_RESULT.
     */
    fun showTwoFactorDisabledSuccessfullyMessage() {
        lifecycleScope.launchWhenCreated {
            val message = getString(R.string.two_factor_auth_disabled_successfully)
            showToast(message)
        }
    }

    override fun mark2faAsDisabled() {
        lifecycleScope.launchWhenStarted { user_2fa_status.setText(R.string.two_factor_auth_disabled) }
    }

    /**
     * The click listener is attached only when the button is shown, so the button does nothing
     * until the presenter first calls this.
     */
    override fun showChangePasswordButton() {
        lifecycleScope.launchWhenCreated {
            buttonChangePassword.visibility = View.VISIBLE
            buttonChangePassword.setOnClickListener { onChangePasswordClicked() }
        }
    }

    override fun hideChangePasswordButton() {
        lifecycleScope.launchWhenCreated { buttonChangePassword.visibility = View.GONE }
    }

    override fun updateChangePasswordButtonTitle(title: String) {
        lifecycleScope.launchWhenCreated {
            buttonChangePassword.text = title
        }
    }

    /**
     * This overload takes a string resource ID; the view check skips it when the fragment has no
     * view.
     */
    override fun showSubscriptionAlreadyPurchasedSnackBar() {
        lifecycleScope.launchWhenCreated {
            view?.let {
                val message = R.string.subscription_purchased_already
                SnackbarUtils.createAccentSnackbar(requireContext(), it, message, 0).show()
            }
        }
    }

    /**
     * The presenter controls buy-layout visibility through this pair; other paths also hide it
     * directly through hideBuyLayout.
     */
    override fun showBuySubscriptionLayout() {
        lifecycleScope.launchWhenCreated {
            buy_subscription_layout.visibility = View.VISIBLE
        }
    }

    override fun hideBuySubscriptionLayout() {
        lifecycleScope.launchWhenCreated {
            buy_subscription_layout.visibility = View.GONE
        }
    }

    /**
     * Opens the onboarding activity with the presenter's promo configuration once the fragment is
     * STARTED.
     */
    override fun showFeaturePromoScreen(promoConfig: Int) {
        lifecycleScope.launchWhenStarted {
            OnboardingActivity.start(
                requireActivity(),
                promoConfig
            )
        }
    }

    /**
     * Runs immediately without a lifecycle wrapper and is skipped when the view is gone.
     */
    override fun showNoSubscriptionFoundSnackBar() {
        view?.let {
            SnackbarUtils.createAccentSnackbar(
                requireContext(), it, R.string.no_subscription_found_snackbar,
                0
            ).show()
        }
    }

    /**
     * Runs immediately; the message is resolved through the activity, so the fragment must be
     * attached.
     */
    fun showSubscriptionRestoredSnackBar() {
        view?.let {
            val message = requireActivity().getString(R.string.subscription_restored_message)
            SnackbarUtils.createAccentTextSnackbar(requireContext(), it, message, 0).show()
        }
    }

    /**
     * The router activity picks the screen from the action string; the result is ignored.
     */
    override fun navigateToActiveDevicesScreen() {
        whenStarted {
            val intent = Intent(activity, NavigationRouterActivity::class.java)
            intent.action = "backUpAndSyncDevicesScreen"
            activeDevicesLauncher.launch(intent)
        }
    }

    /**
     * Launched during logout handling; the launcher ignores the result, so nothing happens here
     * when that screen closes.
     */
    override fun showKeepBiometricKeysScreen() {
        whenStarted {
            val intent = Intent(activity, NavigationRouterActivity::class.java)
            intent.action = "keepBiometricKeysOnLogoutFeature"
            biometricKeysLauncher.launch(intent)
        }
    }

    /**
     * Launched at once, with no lifecycle wait; the result is ignored.
     */
    override fun openUnsyncedLogoutScreen() {
        val intent = Intent(activity, UnsyncedLogoutActivity::class.java)
        syncLogoutLauncher.launch(intent)
    }

    private fun onChangePasswordClicked() {
        presenter.onChangePasswordButtonClicked()
    }

    /**
     * A null value from LiveData counts as not syncing.
     */
    private fun onSyncStatusChanged(isSynchronizationProcessRunning: Boolean?) {
        val isSynchronizationProcessRunningNotNull = isSynchronizationProcessRunning ?: false
        presenter.updateSyncStatusForTitle(isSynchronizationProcessRunningNotNull)
    }

    /**
     * Does not change visibility itself; it asks the presenter, which can answer through
     * showBuySubscriptionLayout or hideBuySubscriptionLayout, then wires both plan buttons.
     */
    private fun setupBuyButtons() {
        presenter.onBuyButtonVisibilityRequest()
        monthly_subscription_button.setOnClickListener {
            presenter.onMonthlyBuyButtonClicked()
        }
        yearly_subscription_button.setOnClickListener {
            presenter.onYearlyBuyButtonClicked()
        }
    }

    /**
     * Chooses the coarsest unit that applies. Example: days 0, hours 5 gives the hours string with
     * 5; days 0, hours 0, minutes 0 or 1 gives the one-minute string; negative days give the
     * expired string.
     */
    private fun getExpiryText(targetDays: Long, targetHours: Long, targetMinutes: Long): String {
        val expiryText: String
        expiryText = if (targetDays >= 0) {
            when {
                targetDays > 1 -> getString(R.string.days_before_expiry, targetDays)
                targetDays == 1L -> getString(R.string.one_day_before_expiry)
                targetHours > 1 -> getString(R.string.hours_before_expiry, targetHours)
                targetHours == 1L -> getString(R.string.one_hour_before_expiry)
                targetMinutes > 1 -> getString(R.string.minutes_before_expiry, targetMinutes)
                else -> getString(R.string.one_minute_before_expiry)
            }
        } else getString(R.string.expired)
        return expiryText
    }

    /**
     * Called by most account branches after showLoadingState, so the bar shows its real progress
     * instead of spinning.
     */
    private fun stopLoadingState() {
        subscription_progress_bar.isIndeterminate = false
    }

    /**
     * Blocks repeat verification requests for TIME_LOCK_VERIFY_EMAIL_BUTTON ms. The block pauses
     * below STARTED, so if the fragment stops during the wait, the button is re-enabled only after
     * it starts again.
     */
    override fun disableEmailVerificationTemporarily() {
        lifecycleScope.launchWhenStarted {
            verifyEmailLayout.isEnabled = false
            delay(TIME_LOCK_VERIFY_EMAIL_BUTTON.toLong())
            verifyEmailLayout.isEnabled = true
        }
    }

    /**
     * Not deferred; the view must exist when the presenter calls it.
     */
    override fun showSyncDate(syncDate: String) {
        syncTimeTextView.text = syncDate
    }

    /**
     * Every intent started here shares sessionLauncher, so its result-code mapping applies to all
     * of them.
     */
    private fun launchIntent(intent: Intent) {
        sessionLauncher.launch(intent)
    }

    /**
     * Every child of sync_now_layout is cast to TextView, so the layout may hold only TextViews or
     * this throws ClassCastException. It then re-wires sync and reload and restores their enabled
     * color.
     */
    private fun resetSyncUi() {
        for (index in 0 until sync_now_layout.childCount) {
            val textView = sync_now_layout.getChildAt(index) as TextView
            textView.setTextColor(ContextCompat.getColor(requireContext(), enabledColor))
        }
        sync_now_layout.setOnClickListener { presenter.onSyncButtonClicked() }
        reload_button.isEnabled = true
        reload_button.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                enabledColor
            )
        )
        reload_button.setOnClickListener { presenter.onReloadDataButtonClicked() }
    }

    /**
     * The day count alone picks active or expired in updateSubscriptionProgress, and
     * isProModeActive only decides whether buy buttons are set up again. An expired non-pro
     * account therefore runs setupBuyButtons twice.
     */
    fun showSubscriptionProgress(
        isProModeActive: Boolean,
        targetDays: Long,
        targetHours: Long,
        targetMinutes: Long,
        currentProgress: Int
    ) {
        lifecycleScope.launchWhenStarted {
            stopLoadingState()
            updateSubscriptionProgress(targetDays, targetHours, targetMinutes, currentProgress)
            if (!isProModeActive) {
                setupBuyButtons()
            }
        }
    }

    /**
     * Only VISIBLE or GONE; the section never takes up space while hidden.
     */
    fun updateSubscriptionInfoSectionVisibility(visible: Boolean) {
        lifecycleScope.launchWhenCreated { subscription_info_layout.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    /**
     * On OK, a checked box first enables key and identity sync and then starts the reload with
     * that flag. On Cancel, the reload and sync buttons are re-enabled. Both paths then close the
     * dialog.
     */
    override fun showReloadDialog() {
        val dialogLayout = View.inflate(context, R.layout.reload_dialog_layout, null)
        val confirmCheckbox = dialogLayout.findViewById<View>(R.id.checkbox) as CheckBox
        val dialogBuilder = AlertDialog.Builder(requireContext())
        val dialogListener = DialogInterface.OnClickListener { dialogInterface, whichButton ->
            when (whichButton) {
                DialogInterface.BUTTON_POSITIVE -> {
                    if (confirmCheckbox.isChecked) presenter.onSyncKeysAndIdentitiesEnabled()
                    presenter.onReloadProcessRun(confirmCheckbox.isChecked)
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    updateReloadAllButtonState(true)
                    updateSyncButtonState(true)
                }
            }
            dialogInterface.cancel()
            dialogInterface.dismiss()
        }
        ConfirmDialogFactory(dialogBuilder).buildReloadDataDialog(dialogLayout).apply {
            setPositiveButton(R.string.ok, dialogListener)
            setNegativeButton(R.string.cancel, dialogListener)
        }.create().show()
    }

    /**
     * Enabled state and text color always change together, so a disabled button also looks
     * disabled.
     */
    override fun updateReloadAllButtonState(isEnabled: Boolean) {
        lifecycleScope.launchWhenStarted {
            reload_button.isEnabled = isEnabled
            if (isEnabled) {
                reload_button.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        enabledColor
                    )
                )
            } else {
                reload_button.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        disabledColor
                    )
                )
            }
        }
    }

    /**
     * Only the text view is recolored; the layout itself just changes its enabled flag.
     */
    override fun updateSyncButtonState(isEnabled: Boolean) {
        lifecycleScope.launchWhenStarted {
            sync_now_layout.isEnabled = isEnabled
            if (sync_now_text_view != null) {
                if (isEnabled) {
                    sync_now_text_view.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            enabledColor
                        )
                    )
                } else {
                    sync_now_text_view.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            disabledColor
                        )
                    )
                }
            }
        }
    }

    /**
     * Unlike its siblings this runs immediately, so the view must exist when the presenter calls
     * it.
     */
    override fun updateRestoreButtonState(isEnabled: Boolean) {
        restore_subscription.isEnabled = isEnabled
        if (isEnabled) {
            restore_subscription.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    enabledColor
                )
            )
        } else {
            restore_subscription.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    disabledColor
                )
            )
        }
    }

    /**
     * Deferred to STARTED like the sync and reload buttons.
     */
    override fun updateLogoutButtonState(isEnabled: Boolean) {
        lifecycleScope.launchWhenStarted {
            buttonLogout.isEnabled = isEnabled
            if (isEnabled) {
                buttonLogout.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        enabledColor
                    )
                )
            } else {
                buttonLogout.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        disabledColor
                    )
                )
            }
        }
    }

    /**
     * The save label is shown only once prices arrive; the price strings come from the presenter
     * already formatted.
     */
    override fun setSubscriptionPrices(monthlyPrice: String, yearlyPrice: String, saveTitle: String) {
        monthly_price_value_title.text = monthlyPrice
        yearly_price_value_title.text = yearlyPrice
        save_title.text = saveTitle
        save_title.visibility = View.VISIBLE
    }

    /**
     * The team name is put into a format string, so the title stays consistent with the localized
     * wording.
     */
    fun showTeamName(teamName: String) {
        lifecycleScope.launchWhenStarted {
            val premiumTitle = getString(
                R.string.team_trial_subscription_name_format, teamName
            )
            premium_title.text = premiumTitle
        }
    }

    /**
     * Hides both buying and restoring, so a team trial offers no purchase path from here.
     */
    fun hideSubscribeButtons() {
        lifecycleScope.launchWhenStarted {
            hideBuyLayout()
            restore_subscription.visibility = View.GONE
        }
    }

    /**
     * Needs an attached activity. If the dialog helper returns false, the flag stays false and a
     * later call may try again.
     */
    override fun openTrialExpiredScreen() {
        lifecycleScope.launchWhenStarted {
            val activity = activity
            if (activity != null && !trialExpiredShown) {
                val keyValueRepository = AppSettings.getInstance().insensitiveKeyValueRepository
                trialExpiredShown = showExpiredSubscriptionDialog(activity, keyValueRepository)
            }
        }
    }

    /**
     * Like the other account helpers, it only hides buying and stops the indeterminate bar.
     */
    fun showTeamTrialAccount(teamTrialAccount: TeamTrialAccount) {
        lifecycleScope.launchWhenStarted {
            hideBuyLayout()
            stopLoadingState()
        }
    }

    fun showStudentAccount(studentAccount: GitHubStudentAccount) {
        lifecycleScope.launchWhenStarted {
            hideBuyLayout()
            stopLoadingState()
        }
    }

    fun showTeacherAccount(teacherAccount: GitHubTeacherAccount) {
        lifecycleScope.launchWhenStarted {
            hideBuyLayout()
            stopLoadingState()
        }
    }

    /**
     * Starts logout on the global sync service helper first, then shows a progress dialog that
     * stays until hideProgressDialog or onDestroy dismisses it.
     */
    override fun performLogout() {
        whenStarted {
            App.getInstance().syncServiceHelper.startExperimentalLogout()
            progressDialog = ProgressDialogHelper(
                resources.getString(R.string.progressdialog_logout)
            )
            progressDialog?.show(activity)
        }
    }

    /**
     * Safe to call without a running logout, since the dialog field may be null.
     */
    fun hideProgressDialog() {
        lifecycleScope.launchWhenStarted {
            progressDialog?.dismiss()
        }
    }

    /**
     * Nothing happens when no API key is stored. The address is built from a format string with
     * the account page and the username. If the fragment has no activity or no installed app can
     * open the address, a dialog shows the address as text instead.
     */
    override fun showAccountManagementPage() {
        lifecycleScope.launchWhenStarted {
            val manageIntent = Intent(Intent.ACTION_VIEW)
            val currentUserKey = AppSettings.getInstance().apiKey
            if (currentUserKey != null) {
                val address = getString(
                    R.string.billing_address_with_email,
                    ONLINE_ACCOUNT_PAGE,
                    currentUserKey.username
                )
                manageIntent.setData(Uri.parse(address))
                val activity = activity
                // Check if there are any activities that can handle this intent
                if (activity != null && manageIntent.resolveActivity(activity.packageManager) != null) {
                    startActivity(manageIntent)
                } else {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage(address)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
    }

    /**
     * Shows the manager block after hideTeamUi hid it at the start of the observer; both blocks
     * wait for STARTED, so this one runs later.
     */
    fun showTeamOwnerAccount(teamOwnerAccount: TeamOwnerAccount) {
        lifecycleScope.launchWhenStarted {
            hideBuyLayout()
            manager_user_layout.visibility = View.VISIBLE
            stopLoadingState()
        }
    }

    /**
     * SSO-connected accounts get passphrase wording, all others password wording.
     */
    fun showSuccessfullyChangedPassword() {
        lifecycleScope.launchWhenCreated {
            val logoutMessageId = if (ssoRepository.isSSOConnected()) {
                R.string.passphrase_changed_successfully
            } else {
                R.string.password_changed_successfully
            }
            showSuccessSnackBar(getString(logoutMessageId))
        }
    }

    /**
     * Sets the bar to indeterminate and back to determinate, then hides it entirely, so team
     * members see no progress bar or remaining-time text.
     */
    fun showTeamMemberUi(teamMemberAccount: TeamMemberAccount) {
        lifecycleScope.launchWhenStarted {
            hideBuyLayout()
            subscription_progress_bar.isIndeterminate = true
            textViewToday.visibility = View.GONE
            restore_subscription.visibility = View.GONE

            stopLoadingState()

            // The team name and team owner fill two format strings, for the title and for the
            // manager line.
            val premiumTitle = getString(R.string.team_subscription_name_format, teamMemberAccount.teamName)
            val managerUser = getString(R.string.team_manager_info_format, teamMemberAccount.teamOwner)

            subscription_progress_bar.visibility = View.GONE
            manager_user_layout.visibility = View.GONE

            manager_of_team_info.visibility = View.VISIBLE

            if (teamMemberAccount.timeToRenewal < 0) {
                // A negative day count on a team member opens the expired dialog. That dialog has
                // its own show-once guard.
                openTrialExpiredScreen()
            }
            premium_title.text = premiumTitle
            manager_of_team_info.text = managerUser
            // Asks the presenter to refresh the remaining views after the team-member layout is in
            // place.
            presenter.onUpdateViews()
        }
    }

    /**
     * Re-enables sync and reload and wires the buy buttons for an account without a subscription.
     */
    fun showNoSubscriptionUi() {
        lifecycleScope.launchWhenStarted {
            stopLoadingState()
            resetSyncUi()
            setupBuyButtons()
        }
    }

    /**
     * Only the positive button confirms logout; Cancel just closes the dialog.
     */
    override fun showOkCancelDialog() {
        val dialogBuilder = AlertDialog.Builder(activity)
        ConfirmDialogFactory(dialogBuilder).buildLogoutDialog().apply {
            val dialogListener = DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    presenter.onPositiveLogoutConfirmation()
                }
                dialog.cancel()
                dialog.dismiss()
            }
            setPositiveButton(R.string.ok, dialogListener)
            setNegativeButton(R.string.cancel, dialogListener)
        }.create().show()
    }

    /**
     * Restarts the app flow only while the fragment is attached and its activity is neither
     * destroyed nor finishing, then finishes the current activity; isSynced is passed through to
     * the restart.
     */
    override fun logout(isSynced: Boolean) {
        lifecycleScope.launchWhenStarted {
            if (isAdded) {
                val activity = requireActivity()
                if (!activity.isDestroyed && !activity.isFinishing) {
                    ChangePasswordNavigator.restartAfterLogout(activity, isSynced)
                    activity.finish()
                }
            }
        }
    }

    /**
     * Bound to the view lifecycle, so emissions stop when the view is destroyed and resume for a
     * new view.
     */
    private fun observeUserAccountData() {
        presenter.getUserAccountData().observe(viewLifecycleOwner, userAccountObserver)
    }

    /**
     * Once verified, the row is disabled, so no further verification request can be made.
     */
    override fun showEmailVerified() {
        verifyEmail.setText(R.string.verified)
        verifyEmailLayout.isEnabled = false
    }

    /**
     * Unverified accounts keep the row tappable, and the click goes to the presenter.
     */
    override fun showNotVerified() {
        verifyEmail.setText(R.string.not_verified)
        verifyEmailLayout.isEnabled = true
    }

    /**
     * A long toast; the deferred block skips nothing if the context is null, so the fragment
     * should be attached.
     */
    fun showToast(message: String) {
        lifecycleScope.launchWhenCreated {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * A subscription with fewer days left than this gets the red progress tint.
         */
        private const val SUBSCRIPTION_NOTIFICATION_COLOR_CHANGE_DAYS = 4
        private const val TEXT_COLOR = -0x10000
        /**
         * 10000 milliseconds, so the verify-email row stays disabled for ten seconds.
         */
        private const val TIME_LOCK_VERIFY_EMAIL_BUTTON = 10000 // milliseconds
        /**
         * The progress value passed in is measured against this maximum.
         */
        private const val SUBSCRIPTION_PROGRESS_MAX = 100
        private const val ONLINE_ACCOUNT_PAGE = "https://account.example/"
        /**
         * These must match the result codes the two-factor screens set, since sessionLauncher
         * compares against them exactly.
         */
        private const val CONFIRM_REQUEST_RESULT = 611834
        private const val CANCEL_REQUEST_RESULT = 611835
    }
}
