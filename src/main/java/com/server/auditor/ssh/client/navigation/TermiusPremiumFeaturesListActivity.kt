/*
 * Shows the premium features screen: a feature list laid out in adaptive columns, monthly and
 * yearly subscription buttons with prices, and a create-account button for users who are not
 * premium. Prices flow from the billing helper's SKU-loaded callback into the view model, and come
 * back to the buttons through the observed billingPrices LiveData. Plan clicks start a store
 * purchase or offer a restore, and the registration button opens LoginActivity through an
 * activity-result launcher whose result code decides whether this screen closes. The private
 * companion extensions hold the click and observer handlers, and public static forwarders expose
 * two of them.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.billing.BillingCallback
import com.server.auditor.ssh.client.billing.SubscriptionBilling
import com.server.auditor.ssh.client.billing.SubscriptionUtils
import com.server.auditor.ssh.client.binding.TermiusPremiumFeaturesLayoutBinding
import com.server.auditor.ssh.client.fragments.AdaptiveGridController
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.models.TrialAccount
import com.server.auditor.ssh.client.models.UserAccount
import com.server.auditor.ssh.client.navigation.auth.RegistrationArgs
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.SpanUtils
import com.server.auditor.ssh.client.utils.ToolbarTinter
import com.server.auditor.ssh.client.viewmodels.ProFeaturesListViewModel

class TermiusPremiumFeaturesListActivity : TransparentStatusBarActivity() {
    /**
     * Provided by the activity's ViewModelStore, so its LiveData and price state outlive a
     * recreated activity instance; observers are attached again in each onCreate.
     */
    private val viewModel: ProFeaturesListViewModel by viewModels()

    private lateinit var binding: TermiusPremiumFeaturesLayoutBinding
    /**
     * Assigned only in initBillingHelper from onCreate, so anything that reads it, including
     * onDestroy and the click handlers, depends on onCreate having completed.
     */
    private lateinit var billingHelper: SubscriptionBilling
    private val featuresAdapter = FeatureListAdapter()
    private val promoColumnsHelper = AdaptiveGridController()

    /**
     * Zero means no specific feature was requested; both start() and a missing extra produce 0,
     * and openRegistrationFlow then leaves the feature type unset.
     */
    private var featureKey: Int = 0
    private val appSettings: AppSettings = AppSettings.getInstance()
    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; a later call would throw.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        result -> onLoginResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TermiusPremiumFeaturesLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        featureKey = intent.getIntExtra(REQUEST_FEATURE_KEY, 0)
        setupViews()
        // Runs after setupViews() so the view-model observers exist before onSkuDetailsLoaded()
        // can push prices.
        initBillingHelper()
    }

    override fun onDestroy() {
        // Releases the column controller and removes the billing listener before the helper is
        // released, so the helper no longer points at this activity's callback as it shuts down.
        promoColumnsHelper.detach()
        billingHelper.setCallback(null)
        billingHelper.release()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Detaching first keeps two controllers from acting on the same RecyclerView; the column
        // width is read again because getDimensionPixelSize resolves against the new
        // configuration.
        promoColumnsHelper.detach()
        promoColumnsHelper.attachWithColumnWidth(
            this,
            binding.featuresRecyclerView,
            resources.getDimensionPixelSize(R.dimen.termius_premium_features_promo_column_width)
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow act like the back button instead of following a
        // parent-activity route.
        onBackPressed()
        return true
    }

    private val onBillingListener = object : BillingCallback {
        override fun onPurchaseCompleted() {
            // launchWhenStarted suspends the block until the lifecycle is at least STARTED, so a
            // purchase that completes while the screen is in the background closes it only when
            // the user returns.
            lifecycleScope.launchWhenStarted {
                finish()
            }
        }

        override fun onSkuDetailsLoaded() {
            // Same deferral for prices: buttons are updated only once the activity is visible, and
            // not at all if it is destroyed first.
            lifecycleScope.launchWhenStarted {
                this@TermiusPremiumFeaturesListActivity.refreshBillingPrices()
            }
        }
    }

    private fun setupViews() {
        // Premium users get the purchase buttons and discount label, while everyone else gets only
        // the create-account button. The choice is made once here and is not re-evaluated when the
        // premium flag changes later.
        if (appSettings.isPremiumUser) {
            showSubscribeNowTexts()
        } else {
            showTryNowTexts()
        }
        setupToolbar()
        observeViewModel()
        setClickListeners()
        setupFeaturesList()
    }

    private fun setupFeaturesList() {
        binding.featuresRecyclerView.adapter = featuresAdapter
        promoColumnsHelper.attachWithColumnWidth(
            this,
            binding.featuresRecyclerView,
            resources.getDimensionPixelSize(R.dimen.termius_premium_features_promo_column_width)
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.appToolbar.toolbar)
        ToolbarTinter.tintToolbarViews(
            binding.appToolbar.toolbar,
            AppThemeUtils.resolveThemeAttrData(
                this,
                R.attr.toolbarElementColor
            )
        )
        // run is null-safe here: if no action bar was installed, the up button and title are
        // skipped silently.
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDefaultDisplayHomeAsUpEnabled(true)
            setTitle(R.string.termius_premium_features_action_bar_title_1)
        }
    }

    private fun observeViewModel() {
        // All three observers use this activity as lifecycle owner, so they are removed on destroy
        // and receive the latest value again after recreation.
        viewModel.userAccountType.observe(this, TermiusPremiumFeaturesObserver(this))
        viewModel.billingPrices.observe(this) { onBillingPricesChanged(it) }
        viewModel.features.observe(this) { onFeaturesChanged(it) }
    }

    private fun setClickListeners() {
        binding.yearlySubscriptionButton.setOnClickListener { view -> onYearlyPlanClicked(view) }
        binding.monthlySubscriptionButton.setOnClickListener(TermiusPremiumFeaturesClickListener(this))
        binding.createAccountButton.setOnClickListener { view -> onStartRegistrationClicked(view) }
    }

    private fun initBillingHelper() {
        billingHelper = SubscriptionBilling(this, onBillingListener)
    }

    private fun openRegistrationFlow() {
        val loginActivityIntent = Intent(this, LoginActivity::class.java).apply {
            action = "registrationFlowAction"
            val builder = RegistrationArgs.RegistrationArgsBuilder().apply {
                setNeedTrialAccount(true)
                // A trial account is always requested; the feature type is attached only when a
                // nonzero key was passed to startWithFeatureKey.
                if (featureKey != 0) {
                    setFeatureType(featureKey)
                }
            }
            val args = builder.build().toBundle()
            putExtras(args)
        }
        loginLauncher.launch(loginActivityIntent)
    }

    private fun handleLoginResultCode(resultCode: Int) {
        // Codes 1 and 2 close the screen, and 2 also records that the premium features were shown.
        // Any other code, including RESULT_OK (-1) and RESULT_CANCELED (0), leaves the screen
        // open.
        when (resultCode) {
            1 -> {
                finish()
            }
            2 -> {
                AppSettings.getInstance().setPremiumFeaturesShown(true)
                finish()
            }
        }
    }

    private fun showBillingPrices() {
        val isMonthlyPriceAvailable =
            !TextUtils.isEmpty(billingHelper.getPrice("monthly"))
        val isYearlyPriceAvailable =
            !TextUtils.isEmpty(billingHelper.getPrice("yearly"))
        // Both prices must be non-empty, otherwise the view model is told prices failed. The
        // currency code is taken from the yearly product alone and applied to both amounts.
        if (isMonthlyPriceAvailable && isYearlyPriceAvailable) {
            val yearlyPrice = billingHelper.getProduct("yearly")
            val monthlyPrice = billingHelper.getProduct("monthly")
            viewModel.onObtainBillingPriceSuccess(
                yearlyPrice.currencyCode,
                monthlyPrice.amount.toDouble(),
                yearlyPrice.amount.toDouble()
            )
        } else {
            viewModel.onObtainBillingPriceFailed()
        }
    }

    private fun setMonthlyPrice(price: String?) {
        val subscriptionPerMonthText = getString(R.string.premium_price_plan_button_per_month)
        // Builds two lines, the price and then the per-month label. For a price of "9.99", the
        // first line "9.99" gets a 16dp size and the label line gets 12dp, since the true flag on
        // AbsoluteSizeSpan means dip units.
        var spannableStringBuilder = SpannableStringBuilder("$price\n$subscriptionPerMonthText")
        spannableStringBuilder = SpanUtils.applySpans(
            spannableStringBuilder,
            price,
            AbsoluteSizeSpan(16, true)
        )
        spannableStringBuilder = SpanUtils.applySpans(
            spannableStringBuilder,
            subscriptionPerMonthText,
            AbsoluteSizeSpan(12, true)
        )
        binding.monthlySubscriptionButton.text = spannableStringBuilder
    }

    private fun setYearlyPrice(price: String?) {
        val subscriptionPerYearText = getString(R.string.premium_price_plan_button_per_year)
        // Mirrors setMonthlyPrice using the per-year label; the two methods differ only in the
        // label string and the target button.
        var spannableStringBuilder = SpannableStringBuilder("$price\n$subscriptionPerYearText")
        spannableStringBuilder = SpanUtils.applySpans(
            spannableStringBuilder,
            price,
            AbsoluteSizeSpan(16, true)
        )
        spannableStringBuilder = SpanUtils.applySpans(
            spannableStringBuilder,
            subscriptionPerYearText,
            AbsoluteSizeSpan(12, true)
        )
        binding.yearlySubscriptionButton.text = spannableStringBuilder
    }

    private fun showSubscribeNowTexts() {
        binding.run {
            titleSubscribeNow.text = getString(R.string.termius_subscribe_now_title)
            oneSubscriptionText.text = getString(R.string.access_all_features)
            buySubscriptionButtonsFlow.setVisibility(View.VISIBLE)
            saveTitle.setVisibility(View.VISIBLE)
            // INVISIBLE rather than GONE, so the hidden views still take their space and the
            // layout does not shift between the two modes.
            createAccountButton.setVisibility(View.INVISIBLE)
        }
    }

    private fun showTryNowTexts() {
        binding.run {
            titleSubscribeNow.text = getString(R.string.termius_try_now_title)
            oneSubscriptionText.text = getString(R.string.access_all_features_trial)
            buySubscriptionButtonsFlow.setVisibility(View.INVISIBLE)
            saveTitle.setVisibility(View.INVISIBLE)
            createAccountButton.setVisibility(View.VISIBLE)
        }
    }

    private fun setDiscountLabel(discount: Int) {
        // The discount percentage comes from the view model's BillingPrices and is formatted into
        // the discount_label string resource.
        binding.saveTitle.text = getString(R.string.discount_label, discount)
    }

    private fun onPlanSelected(sku: String) {
        var isSubscriptionStarted = false
        // A purchase starts only when the helper is initialized, no purchase token exists yet, and
        // the chosen SKU has a non-empty price. If a token exists, the user gets the
        // already-purchased snackbar with a restore action instead. With no token but no price, or
        // an uninitialized helper, the click does nothing.
        if (billingHelper.isInitialized) {
            val token = billingHelper.token
            if (TextUtils.isEmpty(token)) {
                val price = billingHelper.getPrice(sku)
                if (!TextUtils.isEmpty(price)) {
                    isSubscriptionStarted = true
                    billingHelper.purchaseSubscription(
                        sku, AnalyticsEvents.ScreenName.FEATURES_LIST_SCREEN
                    )
                }
            }
        }
        // Reads the token again instead of reusing the local value, so this check also runs when
        // the helper was not initialized.
        if (!isSubscriptionStarted && !TextUtils.isEmpty(billingHelper.token)) {
            showAlreadyPurchased()
        }
    }

    private fun onSubscribeAction() {
        val token = billingHelper.token
        val sku = billingHelper.sku
        var isSubscriptionPurchaseStarted = false
        // The period name is resolved before the token and SKU checks, so it is computed even for
        // an empty SKU; its result is used only when both are non-empty.
        val subscriptionType = SubscriptionUtils.Companion.getPeriodName(sku)
        if (!token.isNullOrEmpty() && !sku.isEmpty()) {
            // A period name of "old" goes through subscribe(). Any other period name is passed as
            // the SKU to purchaseSubscription, just as the plan buttons pass "monthly" or
            // "yearly".
            if (subscriptionType == "old") {
                isSubscriptionPurchaseStarted = true
                billingHelper.subscribe()
            } else {
                isSubscriptionPurchaseStarted = true
                billingHelper.purchaseSubscription(
                    subscriptionType, AnalyticsEvents.ScreenName.FEATURES_LIST_SCREEN
                )
            }
        }
        // Every path that did not start a purchase ends here, so a missing token or SKU always
        // shows the short no-subscription snackbar.
        if (!isSubscriptionPurchaseStarted) {
            showNoSubscriptionFound()
        }
    }

    private fun showAlreadyPurchased() {
        SnackbarUtils.createAccentSnackbar(
            this, binding.root,
            R.string.subscription_purchased_already,
            Snackbar.LENGTH_LONG
        ).setAction(
            R.string.shortcuts_restore_button
        ) { v: View -> onSubscribeClicked(v) }.show()
    }

    private fun showNoSubscriptionFound() {
        SnackbarUtils.createAccentSnackbar(
            this, binding.root,
            R.string.no_subscription_found_snackbar,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    companion object {
        const val REQUEST_FEATURE_KEY = "request_feature_key"

        fun start(context: Context) {
            startWithFeatureKey(context, 0)
        }

        fun startWithFeatureKey(context: Context, featureRequestKey: Int) {
            val intent = Intent(context, TermiusPremiumFeaturesListActivity::class.java).apply {
                // CLEAR_TOP means that if this activity is already in the task, the activities
                // above it are finished instead of stacking a second copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(REQUEST_FEATURE_KEY, featureRequestKey)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun forwardMonthlyPlanClick(activity: TermiusPremiumFeaturesListActivity, view: View) = activity.onMonthlyPlanClicked(view)

        @JvmStatic
        fun forwardUserAccountChanged(activity: TermiusPremiumFeaturesListActivity, value: UserAccount) = activity.onUserAccountChanged(value)

        private fun TermiusPremiumFeaturesListActivity.refreshBillingPrices() {
            // Bridges the billing callback object to the private showBillingPrices, which starts
            // the round trip through the view model back to the price buttons.
            showBillingPrices()
        }

        private fun TermiusPremiumFeaturesListActivity.onSubscribeClicked(view: View) {
            onSubscribeAction()
        }

        private fun TermiusPremiumFeaturesListActivity.onStartRegistrationClicked(view: View) {
            openRegistrationFlow()
        }

        private fun TermiusPremiumFeaturesListActivity.onYearlyPlanClicked(view: View) {
            onPlanSelected("yearly")
        }

        private fun TermiusPremiumFeaturesListActivity.onMonthlyPlanClicked(view: View) {
            onPlanSelected("monthly")
        }

        private fun TermiusPremiumFeaturesListActivity.onLoginResult(result: ActivityResult) {
            // Only the result code is used; any data Intent returned by LoginActivity is ignored.
            handleLoginResultCode(result.resultCode)
        }

        private fun TermiusPremiumFeaturesListActivity.onFeaturesChanged(value: List<FeatureListAdapter.FeatureItem>) {
            featuresAdapter.setItems(value)
        }

        private fun TermiusPremiumFeaturesListActivity.onBillingPricesChanged(
            value: ProFeaturesListViewModel.BillingPrices
        ) {
            // Sets the yearly price, the monthly price and the discount label from one
            // BillingPrices value, so the two buttons and the label always update together.
            setYearlyPrice(value.yearlyPrice)
            setMonthlyPrice(value.monthlyPrice)
            setDiscountLabel(value.discount)
        }

        private fun TermiusPremiumFeaturesListActivity.onUserAccountChanged(value: UserAccount) {
            // Only an expired trial changes the title. Nothing restores the original title if a
            // later account value is active, so the expired title stays for the rest of this
            // instance.
            if (value is TrialAccount && !value.isProModeActive) {
                supportActionBar?.setTitle(R.string.termius_premium_features_action_bar_title_expired)
            }
        }
    }
}
