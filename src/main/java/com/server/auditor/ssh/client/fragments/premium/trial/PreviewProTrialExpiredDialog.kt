/*
 * Shows a bottom sheet that cannot be dismissed and offers monthly and yearly subscriptions after
 * a trial or plan has expired. It is driven by a Moxy presenter that calls back into the
 * ProTrialExpiredView methods here. A SubscriptionBilling helper is created in onViewCreated and
 * registered only between onStart and onStop. Its SKU-load callback reads both products and passes
 * their amounts to the presenter. Every presenter callback runs inside launchWhenStarted, so the
 * binding is touched only while the fragment is started. Purchase and restore results arrive
 * through the billing listener, an event-bus subscription, or the presenter's bulkAccountResult
 * status strings.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.PreviewProTrialExpiredBinding
import com.server.auditor.ssh.client.billing.BillingCallback
import com.server.auditor.ssh.client.billing.SubscriptionBilling
import com.server.auditor.ssh.client.billing.SubscriptionUtils
import com.server.auditor.ssh.client.checkout.ExpiredScreenResolver.ExpiredScreenState
import com.server.auditor.ssh.client.login.ProTrialExpiredView
import com.server.auditor.ssh.client.navigation.PriceFormatter
import com.server.auditor.ssh.client.navigation.ProTrialExpiredActivity
import com.server.auditor.ssh.client.navigation.TeamTrialNavigator
import com.server.auditor.ssh.client.presenters.premium.trial.PreviewProTrialExpiredPresenter
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.greenrobot.eventbus.Subscribe

/**
 * The navigator passed to the constructor is used only by finishScreen, to clear the trial-expired
 * flag before dismissing.
 */
class PreviewProTrialExpiredDialog(private val callback: TeamTrialNavigator) : MvpBottomSheetDialogFragment(),
    ProTrialExpiredView, SubscriptionBilling.SubscriptionUpdateListener {

    private val presenter by moxyPresenter {
        PreviewProTrialExpiredPresenter()
    }
    private var _binding: PreviewProTrialExpiredBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, so every view access must
     * happen while the view exists.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private lateinit var billingHelper: SubscriptionBilling
    /**
     * Created once per fragment and given to the billing helper, so purchase completion and SKU
     * loading both reach the presenter through this object.
     */
    private val billingListener = object : BillingCallback {
        override fun onPurchaseCompleted() {
            presenter.onSubscriptionPurchased()
        }

        override fun onSkuDetailsLoaded() {
            prepareBillingPrice()
        }
    }

    /**
     * Not cancelable, no touch-outside dismissal, no back key, not draggable and not hideable, so
     * the user can leave only through the buttons: learn more, or a purchase or restore that ends
     * in finishScreen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : BottomSheetDialog(requireContext(), theme) {
            // The empty override swallows the back key instead of closing the sheet.
            override fun onBackPressed() {}
        }.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            behavior.apply {
                isDraggable = false
                isHideable = false
                skipCollapsed = false
                state = 3
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the dialog attaches the returned root view itself.
        _binding = PreviewProTrialExpiredBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference after the view is destroyed makes any later binding access throw
        // instead of touching stale views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit helper has to exist before onStart registers it, and onViewCreated always
        // runs before onStart.
        createBillingHelper()
    }

    override fun onStart() {
        super.onStart()
        // Each start registers this fragment and each stop unregisters it, so the pairs stay
        // balanced over repeated start and stop cycles.
        billingHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        billingHelper.unregister(this)
    }

    /**
     * A restored subscription is handled exactly like a fresh purchase.
     */
    @Subscribe
    override fun onSubscriptionUpdated(messageEvent: SubscriptionRestoredEvent) {
        lifecycleScope.launchWhenStarted {
            presenter.onSubscriptionPurchased()
        }
    }

    private fun createBillingHelper() {
        billingHelper = SubscriptionBilling(requireActivity(), billingListener)
    }

    // Override methods from ProTrialExpiredView interface
    override fun showMonthlyPrice(currencySymbol: String, monthlyPrice: String) {
        // launchWhenStarted suspends the block until the lifecycle is at least STARTED, and
        // cancels it if the lifecycle is destroyed first.
        lifecycleScope.launchWhenStarted {
            val priceText = PriceFormatter.formatPrice(
                currencySymbol,
                monthlyPrice
            )

            // The text from PriceFormatter is inserted into the per-month string resource, and the
            // yearly button does the same with the per-year resource.
            binding.buyMonthlyButton.text = getString(
                R.string.price_per_month,
                priceText
            )
        }
    }

    override fun showYearlyPrice(currencySymbol: String, yearlyPrice: String) {
        lifecycleScope.launchWhenStarted {
            val priceText = PriceFormatter.formatPrice(
                currencySymbol,
                yearlyPrice
            )

            binding.buyYearlyButton.text = getString(
                R.string.price_per_year,
                priceText
            )
        }
    }

    override fun showSavePercent(discountPercentage: Int) {
        lifecycleScope.launchWhenStarted {
            binding.discountLabel.text = getString(
                R.string.discount_label,
                discountPercentage
            )
        }
    }

    /**
     * A restore needs both a non-empty token and a non-empty SKU; if either is empty, the
     * presenter is told the restore failed.
     */
    override fun startRestore() {
        lifecycleScope.launchWhenStarted {
            val token: String? = billingHelper.token
            val sku = billingHelper.sku
            val period = SubscriptionUtils.Companion.getPeriodName(sku)
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(sku)) {
                // For the period name "old", subscribe() is used; any other name is bought again
                // under that period.
                if (period == "old") {
                    billingHelper.subscribe()
                } else {
                    billingHelper.purchaseSubscription(
                        period,
                        AnalyticsEvents.ScreenName.TRIAL_EXPIRED_SCREEN
                    )
                }
            } else {
                presenter.onRestoreSubscriptionFailed()
            }
        }
    }

    override fun openLearnMore() {
        lifecycleScope.launchWhenStarted {
            val context = requireContext()
            ProTrialExpiredActivity.start(
                context,
                AnalyticsEvents.PlanSource.TRIAL_EXPIRED
            )
            // The sheet closes right after the activity is started.
            dismiss()
        }
    }

    override fun showAlreadyExistError() {
        lifecycleScope.launchWhenStarted {
            // The snackbar is anchored to the dialog window's decor view so it shows above the
            // sheet; if the dialog or its window is null, nothing is shown.
            dialog?.window?.decorView?.let {
                SnackbarUtils.createAccentSnackbar(
                    requireContext(),
                    it,
                    R.string.subscription_purchased_already,
                    Snackbar.LENGTH_LONG
                ).setAction(R.string.shortcuts_restore_button) { presenter.onRestoreButtonClicked() }
                    .show()
            }
        }
    }

    override fun showRestoreError() {
        lifecycleScope.launchWhenStarted {
            dialog?.window?.decorView?.let {
                SnackbarUtils.createAccentSnackbar(
                    requireContext(),
                    it,
                    R.string.no_subscription_found_snackbar,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun openMonthlyPurchase() {
        lifecycleScope.launchWhenStarted {
            purchaseSubscription("monthly")
        }
    }

    override fun openYearlyPurchase() {
        lifecycleScope.launchWhenStarted {
            purchaseSubscription("yearly")
        }
    }

    override fun setSavePercentVisible(isVisible: Boolean) {
        lifecycleScope.launchWhenStarted {
            binding.discountLabel.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun finishScreen() {
        lifecycleScope.launchWhenStarted {
            // The flag is cleared on the navigator before the sheet is dismissed.
            callback.clearTrialExpiredFlag()
            dismiss()
        }
    }

    /**
     * Click listeners and the status observer are attached only here, so the buttons do nothing
     * until the presenter reports a screen type.
     */
    override fun showScreenType(expiredScreenType: ExpiredScreenState) {
        lifecycleScope.launchWhenStarted {
            showExpiredTitle(expiredScreenType)
            subscribeToRestoreStatus()
            setUpClickListeners()
        }
    }

    private fun purchaseSubscription(sku: String) {
        // A purchase starts only if the helper is initialized, no token exists and the price for
        // that SKU is non-empty. An existing token reports an already-existing subscription.
        // Otherwise, for example with no token but an empty price, nothing happens.
        if (billingHelper.isInitialized && TextUtils.isEmpty(billingHelper.token) && !TextUtils.isEmpty(
                billingHelper.getPrice(
                    sku
                )
            )
        ) {
            billingHelper.purchaseSubscription(
                sku,
                AnalyticsEvents.ScreenName.TRIAL_EXPIRED_SCREEN
            )
        } else if (!TextUtils.isEmpty(billingHelper.token)) {
            presenter.onSubscriptionAlreadyExistError()
        }
    }

    private fun setUpClickListeners() {
        binding.buyMonthlyButton.setOnClickListener {
            presenter.onBuyMonthlyButtonClicked()
        }

        binding.buyYearlyButton.setOnClickListener {
            presenter.onBuyYearlyButtonClicked()
        }
        binding.learnMoreButton.setOnClickListener {
            presenter.onLearnMoreButtonClicked()
        }
    }

    private fun subscribeToRestoreStatus() {
        // The fragment is the lifecycle owner of this observer. "offline" and "failed" both count
        // as failure, and any other value, including null, is ignored.
        presenter.bulkAccountResult
            .observe(this@PreviewProTrialExpiredDialog, Observer<String?> { status ->
                when (status) {
                    "offline", "failed" -> {
                        presenter.onFetchAccountDetailsFailed()
                    }

                    "success" -> {
                        presenter.onFetchAccountDetailsSuccess()
                    }
                }
            })
    }

    private fun showExpiredTitle(expiredScreenType: ExpiredScreenState) {
        // Student and teacher states get their own titles, and every other state falls back to the
        // generic trial-expired title.
        val textId = when (expiredScreenType) {
            is ExpiredScreenState.ExpiredGithubStudent ->
                R.string.github_student_account_type_expired_title

            is ExpiredScreenState.ExpiredGithubTeacher ->
                R.string.github_teacher_account_type_expired_title

            else -> R.string.your_pro_trial_has_expired_title
        }
        binding.expiredTitleText.setText(textId)
    }

    private fun prepareBillingPrice() {
        lifecycleScope.launchWhenStarted {
            // Both prices must be non-empty; if either is missing, the presenter gets the failure
            // callback.
            val isYearlyPriceInitialized = !TextUtils.isEmpty(billingHelper.getPrice("yearly"))
            val isMonthlyPriceInitialized = !TextUtils.isEmpty(billingHelper.getPrice("monthly"))
            if (isYearlyPriceInitialized && isMonthlyPriceInitialized) {
                val yearlyProduct = billingHelper.getProduct("yearly")
                val monthlyProduct = billingHelper.getProduct("monthly")
                // The yearly product's currency code is used for both prices. For example, amounts
                // "4.99" and "39.99" are passed on as 4.99 and 39.99.
                val yearlyCurrencySymbol = yearlyProduct.currencyCode
                val monthlyPrice = monthlyProduct.amount.toDouble()
                val yearlyPrice = yearlyProduct.amount.toDouble()
                presenter.onObtainBillingPriceSuccess(yearlyCurrencySymbol, monthlyPrice, yearlyPrice)
            } else {
                presenter.onObtainBillingPriceFailed()
            }
        }
    }

}
