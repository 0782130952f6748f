/*
 * Runs a subscription plan chooser screen on top of an MVP presenter: the presenter calls the view
 * methods here to fill pages, prices, discount labels and a feature comparison list into a view
 * binding, and button clicks go back to presenter methods. A billing object is built for each new
 * view in onViewCreated, registered in onStart and unregistered in onStop, and once its product
 * details load, both prices are read and handed to the presenter. Almost every view callback runs
 * inside lifecycleScope.launchWhenStarted, so its UI work waits until the fragment is at least
 * started. On tablets, applyConfiguration picks among the pager, the static cards and the
 * horizontal card from the plan kind and screen width, on resume and on each configuration change.
 * Subclasses supply the presenter and title texts and may override the button binders.
 */
package com.server.auditor.ssh.client.fragments

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.billing.SubscriptionBilling
import com.server.auditor.ssh.client.billing.BillingCallback
import com.server.auditor.ssh.client.billing.SubscriptionUtils
import com.server.auditor.ssh.client.ui.FeatureItem
import com.server.auditor.ssh.client.ui.FeatureComparisonAdapter
import com.server.auditor.ssh.client.ui.PlanOverview
import com.server.auditor.ssh.client.ui.PlanPagesAdapter
import com.server.auditor.ssh.client.binding.PlanOverviewBinding
import com.server.auditor.ssh.client.navigation.PriceFormatter
import com.server.auditor.ssh.client.presenters.AbstractPlanOverviewPresenter
import com.server.auditor.ssh.client.subscription.PlanView
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.DimensionUtils
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.SpanUtils
import ui.transition.DefaultTransition
import ui.transition.TransitionUtils
import com.server.auditor.ssh.client.welcome.slides.SlideTransformer
import com.server.auditor.ssh.client.models.PlanFeaturesSectionModel
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import moxy.MvpAppCompatFragment
import org.greenrobot.eventbus.Subscribe
import java.io.IOException

/**
 * Common plan overview UI.
 */
abstract class AbstractPlanOverviewFragment<P : AbstractPlanOverviewPresenter<out PlanView>> :
    MvpAppCompatFragment(), PlanView, SubscriptionBilling.SubscriptionUpdateListener {

    /**
     * Static click forwarders: each takes the owning fragment and passes the click straight to one
     * presenter handler, ignoring the clicked view.
     */
    companion object {
        /** The indicator only shows position dots, so a tab gets no label. */
        @JvmStatic
        fun forwardConfigureTab(tab: TabLayout.Tab, position: Int) {
        }

        @JvmStatic
        fun forwardFooterMonthlyClick(owner: AbstractPlanOverviewFragment<*>, view: View) {
            owner.presenter.onBuyMonthlyButtonClicked()
        }

        @JvmStatic
        fun forwardFooterYearlyClick(owner: AbstractPlanOverviewFragment<*>, view: View) {
            owner.presenter.onBuyYearlyButtonClicked()
        }

        /**
         * Goes to the yearly purchase handler, the same target as the yearly footer button.
         */
        @JvmStatic
        fun forwardFooterSubscribeClick(owner: AbstractPlanOverviewFragment<*>, view: View) {
            owner.presenter.onBuyYearlyButtonClicked()
        }

        @JvmStatic
        fun forwardFooterRestoreClick(owner: AbstractPlanOverviewFragment<*>, view: View) {
            owner.presenter.onRestoreButtonClicked()
        }

        @JvmStatic
        fun forwardPlanMonthlyClick(owner: AbstractPlanOverviewFragment<*>, view: View) {
            owner.presenter.onBuyMonthlyButtonClicked()
        }

        @JvmStatic
        fun forwardFeatureMonthlyClick(owner: AbstractPlanOverviewFragment<*>, view: View) {
            owner.presenter.onBuyMonthlyButtonClicked()
        }

        @JvmStatic
        fun forwardFeatureYearlyClick(owner: AbstractPlanOverviewFragment<*>, view: View) {
            owner.presenter.onBuyYearlyButtonClicked()
        }

        /** Reads the comparison table again, which shows it once it is read. */
        @JvmStatic
        fun forwardFeatureComparisonClick(owner: AbstractPlanOverviewFragment<*>, view: View) {
            owner.tryToObtainPlanFeatureComparisonList()
        }
    }

    /**
     * Click target for the restore action of the restore-required snackbar; it reaches the same
     * presenter handler as the footer restore button.
     */
    object RestoreRequiredAlertTask {
        @JvmStatic
        fun handleClick(owner: AbstractPlanOverviewFragment<*>, view: View) {
            owner.presenter.onRestoreButtonClicked()
        }
    }

    /**
     * Supplied by the subclass; every click forwarder, page callback and billing callback reads
     * it, so it must be ready before the view is set up.
     */
    protected abstract val presenter: P
    /**
     * Assigned in onViewCreated, and onStart, onStop, restore and purchase code read it, so any
     * use before the first view exists throws UninitializedPropertyAccessException.
     */
    protected lateinit var billingHelper: SubscriptionBilling

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: PlanOverviewBinding? = null
    /**
     * Throws IllegalStateException outside that window instead of returning null.
     */
    protected val bindingOrThrow: PlanOverviewBinding
        get() = _binding ?: throw IllegalStateException()

    protected val binding get() = bindingOrThrow
    /**
     * Parent of this fragment's root view, used as the scene root for delayed transitions; lazy,
     * so it is looked up once on first use and kept, and requireView throws if no view exists at
     * that moment.
     */
    private val pagesContainer: ViewGroup by lazy { requireView().parent as ViewGroup }

    /**
     * One adapter for the fragment's whole life; setupFeatureComparisonRecycler attaches it to
     * each newly inflated list.
     */
    private val featureComparisonAdapter = FeatureComparisonAdapter()
    /**
     * Lazy so that the three bound function references are taken from this instance; in order they
     * lead to downgrade, monthly purchase and yearly purchase.
     */
    private val planPagesAdapter by lazy { PlanPagesAdapter(::onFirstPlanClick, ::onSecondPlanClick, ::onThirdPlanClick) }

    private fun onFirstPlanClick() {
        presenter.onDowngradeButtonClicked()
    }

    private fun onSecondPlanClick() {
        presenter.onBuyMonthlyButtonClicked()
    }

    private fun onThirdPlanClick() {
        presenter.onBuyYearlyButtonClicked()
    }

    protected abstract fun getTitleText(): String
    protected abstract fun getDialogTitleText(): String

    /**
     * Skips transitions so that a rotation or resize rearranges cards without animating.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyConfiguration(newConfig, skipAnimation = true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        _binding = PlanOverviewBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the old view hierarchy can be released; binding access after this
        // throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Uses the activity's current configuration with animations on, unlike
        // onConfigurationChanged.
        val config = requireActivity().resources.configuration
        applyConfiguration(config)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachBillingHelper()
    }

    /**
     * Billing is created for each new view. The price request waits for onSkuDetailsLoaded, because
     * prices cannot be read before the client is ready.
     */
    private fun attachBillingHelper() {
        // The callback object holds this fragment, so price loading and purchase completion both
        // report back to this fragment's presenter.
        billingHelper = SubscriptionBilling(requireActivity(), object : BillingCallback {
            override fun onSkuDetailsLoaded() {
                requestBillingPrice()
            }

            override fun onPurchaseCompleted() {
                // Purchase completion reaches the presenter only once the fragment is started.
                lifecycleScope.launchWhenStarted { presenter.onProductPurchased() }
            }
        })
    }

    override fun initView() {
        // All setup runs in one deferred block in this order, so the pager is built and given its
        // adapter before the dot indicator is attached in setupPlanPager.
        lifecycleScope.launchWhenStarted {
            initActionBar()
            updateTitle()
            bindFooterButtons()
            setupPlanPager()
            setupFeatureComparisonRecycler()
            setupStatisticTitle()
        }
    }

    protected open fun initActionBar() {
        with(binding.dialogTitle) {
            // Subclasses hide the back arrow by overriding shouldShowBackButton; the click always
            // goes to the presenter.
            actionBarBackButton.isVisible = shouldShowBackButton()
            actionBarBackButton.setOnClickListener { presenter.onBackPressed() }
            actionBarTitle.text = getDialogTitleText()
        }
    }

    protected open fun shouldShowBackButton(): Boolean = true

    protected open fun updateTitle() {
        binding.title.text = getTitleText()
    }

    private fun setupStatisticTitle() {
        // The accent colour comes from the current theme, so the highlight follows light or dark
        // themes.
        val highlightColor = AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor)
        val statisticTitle = SpannableStringBuilder(getString(R.string.pro_plan_statistic_title))
        val statisticHelper = getString(R.string.pro_plan_statistic_highlight_helper)
        // The full title, the helper text, a bold style and the accent colour all go to
        // SpanUtils.applySpans, and the spanned result goes into the footer's statistic title.
        val spannedTitle = SpanUtils.applySpans(
            statisticTitle,
            statisticHelper,
            StyleSpan(Typeface.BOLD),
            ForegroundColorSpan(highlightColor)
        )

        binding.footerCard.statisticTitle.text = spannedTitle
    }

    /**
     * Each binder is open so subclasses can replace single buttons; binders for cards that a
     * layout lacks do nothing, because those bindings are nullable.
     */
    protected open fun bindFooterButtons() {
        bindFooterBuyMonthlyButton()
        bindFooterBuyYearlyButton()
        bindStaticBuyMonthlyButton()
        bindStaticBuyYearlyButton()
        bindHorizontalBuyMonthlyButton()
        bindHorizontalBuyYearlyButton()
        bindFeatureBuyButton()
    }

    private fun setupPlanPager() {
        binding.planViewPager.adapter = planPagesAdapter
        // Keeps up to three pages on each side of the current one laid out, and turning clipping
        // off lets neighbouring pages show inside the padding.
        binding.planViewPager.offscreenPageLimit = 3
        binding.planViewPager.clipToPadding = false
        binding.planViewPager.clipChildren = false
        binding.planViewPager.overScrollMode = View.OVER_SCROLL_NEVER

        // A hobby plan gets full-width pages with no transformer and no dots; other plans get
        // padded pages with a slide transformer.
        if (presenter.isHobbyPlan()) {
            setupFullScreenPager()
        } else {
            setupPagedPager()
            // Unless isFakeDragging holds, the pager opens on index 2, the third page, without a scroll
            // animation.
            if (!binding.planViewPager.isFakeDragging) {
                binding.planViewPager.setCurrentItem(2, false)
            }
        }

        // The mediator reads the page count from the pager's adapter, and attach throws if no
        // adapter is set, so this must come after the adapter is set.
        TabLayoutMediator(binding.dotIndicator, binding.planViewPager, true, TabConfigurator.instance).attach()
    }

    private fun setupFullScreenPager() {
        // Same padding on left and right, so the single visible page fills the width between the
        // screen-edge margins.
        val defaultMargin = resources.getDimensionPixelSize(R.dimen.default_screen_edge_margin)
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.plan_overview_page_vertical_margin)
        binding.planViewPager.setPadding(defaultMargin, verticalMargin, defaultMargin, verticalMargin)
        binding.planViewPager.setPageTransformer(null)
        setDotIndicatorVisible(false)
    }

    private fun setupPagedPager() {
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.plan_overview_page_horizontal_margin)
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.plan_overview_page_vertical_margin)
        binding.planViewPager.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        // 5 dp on tablets and 0 dp elsewhere, turned into pixels before it goes to
        // SlideTransformer with 0.9f.
        val horizontalOffset = if (resources.getBoolean(R.bool.isTablet)) 5 else 0
        val offsetPx = DimensionUtils.dpToPx(horizontalOffset)
        val transformer = SlideTransformer(offsetPx, 0.9f)
        binding.planViewPager.setPageTransformer(transformer)
        // Dots follow the pager's current visibility, so a pager hidden earlier by
        // applyConfiguration keeps its dots hidden too.
        setDotIndicatorVisible(binding.planViewPager.visibility == View.VISIBLE)
    }

    private fun setupFeatureComparisonRecycler() {
        binding.featureComparingCard.featureList.layoutManager = LinearLayoutManager(requireContext())
        binding.featureComparingCard.featureList.adapter = featureComparisonAdapter
    }

    protected open fun bindHorizontalBuyMonthlyButton() {
        // The safe calls make these binders do nothing in layouts without the horizontal card.
        binding.staticHorizontalCard?.buyMonthlyButton?.setOnClickListener {
            presenter.onBuyMonthlyButtonClicked()
        }
    }

    protected open fun bindHorizontalBuyYearlyButton() {
        binding.staticHorizontalCard?.buyYearlyButton?.setOnClickListener {
            presenter.onBuyYearlyButtonClicked()
        }
    }

    protected open fun bindStaticBuyMonthlyButton() {
        binding.staticCard?.buyMonthlyButton?.setOnClickListener {
            presenter.onBuyMonthlyButtonClicked()
        }
    }

    protected open fun bindStaticBuyYearlyButton() {
        binding.staticCard?.buyYearlyButton?.setOnClickListener {
            presenter.onBuyYearlyButtonClicked()
        }
    }

    protected open fun bindFooterBuyMonthlyButton() {
        // The footer card is not nullable, so both footer buttons are always bound.
        binding.footerCard.buyMonthlyButton.setOnClickListener(FooterMonthlyClickListener(this))
    }

    protected open fun bindFooterBuyYearlyButton() {
        binding.footerCard.buyYearlyButton.setOnClickListener(FooterYearlyClickListener(this))
    }

    protected open fun bindFeatureBuyButton() {
        // Only the first plan card carries a downgrade button, and it exists only in some layouts.
        binding.firstPlanCard?.downgradeButton?.setOnClickListener {
            presenter.onDowngradeButtonClicked()
        }
    }

    /**
     * Runs after the billing client reports its product details; a purchase needs both prices, so
     * one empty price reports failure and no partial price is sent.
     */
    private fun requestBillingPrice() = lifecycleScope.launchWhenStarted {
        val isYearlyPriceAvailable = !TextUtils.isEmpty(billingHelper.getPrice("yearly"))
        val isMonthlyPriceAvailable = !TextUtils.isEmpty(billingHelper.getPrice("monthly"))

        // Example: yearly price non-empty but monthly price empty gives false here, so
        // onObtainBillingPriceFailed is called.
        if (isYearlyPriceAvailable && isMonthlyPriceAvailable) {
            val yearlySubscription = billingHelper.getProduct("yearly")
            val monthlySubscription = billingHelper.getProduct("monthly")
            // The currency code comes from the yearly product only, and the amounts go as doubles,
            // monthly before yearly.
            presenter.onObtainBillingPriceSuccess(yearlySubscription.getCurrencyCode(), monthlySubscription.getAmount().toDouble(), yearlySubscription.getAmount().toDouble()
            )
        } else {
            presenter.onObtainBillingPriceFailed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so onSubscriptionUpdated events arrive only between
        // onStart and onStop.
        billingHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        billingHelper.unregister(this)
    }

    @Subscribe
    override fun onSubscriptionUpdated(event: SubscriptionRestoredEvent) {
        // A restored subscription gets the same presenter handling as a completed purchase.
        lifecycleScope.launchWhenStarted { presenter.onProductPurchased() }
    }

    override fun restoreSubscription() {
        lifecycleScope.launchWhenStarted {
            val purchaseToken = billingHelper.getToken()
            val sku = billingHelper.getSku()
            // The period name is resolved before the checks below, even when the stored sku is
            // empty.
            val resolvedSku = SubscriptionUtils.Companion.getPeriodName(sku)

            // Restoring needs both a stored purchase token and a sku; either one missing reports
            // failure to the presenter.
            if (!purchaseToken.isNullOrEmpty() && sku.isNotEmpty()) {
                // A period name of "old" calls subscribe() with no arguments; any other name
                // starts a purchase for that period.
                if (resolvedSku == "old") {
                    billingHelper.subscribe()
                } else {
                    billingHelper.purchaseSubscription(
                        resolvedSku,
                        AnalyticsEvents.ScreenName.CHOOSE_PLAN_SCREEN
                    )
                }
            } else {
                presenter.onRestoreSubscriptionFailed()
            }
        }
    }

    /**
     * Decodes the bundled raw JSON resource into feature section models; use closes the stream
     * even when decoding throws.
     */
    override fun tryToObtainPlanFeatureComparisonList() {
        lifecycleScope.launchWhenStarted {
            try {
                val plans = resources.openRawResource(R.raw.plan_feature_comparison).use { stream ->
                    Json.decodeFromStream<List<PlanFeaturesSectionModel>>(stream)
                }
                presenter.onPlanFeaturesComparisonObtained(plans)
            } catch (e: Resources.NotFoundException) {
                presenter.onPlanFeaturesComparisonNotFound()
            } catch (e: SerializationException) {
                presenter.onPlanFeaturesComparisonError()
            } catch (e: IOException) {
                presenter.onPlanFeaturesComparisonError()
            }
        }
    }

    override fun setPlanFeatureComparisonList(
        items: List<FeatureItem>
    ) {
        lifecycleScope.launchWhenStarted {
            // The new list reaches the adapter only once the fragment is started.
            featureComparisonAdapter.updateFeatures(items)
        }
    }

    override fun showRestoreRequiredAlert() {
        lifecycleScope.launchWhenStarted {
            // Shows nothing if the view is already gone, because the snackbar needs a view to
            // attach to.
            view?.let {
                // Offers a restore action whose click goes through
                // RestoreRequiredAlertClickListener with this fragment.
                SnackbarUtils.createAccentSnackbar(
                    requireContext(),
                    it,
                    R.string.subscription_purchased_already,
                    0
                )
                    .setAction(R.string.shortcuts_restore_button, RestoreRequiredAlertClickListener(this@AbstractPlanOverviewFragment))
                    .show()
            }
        }
    }

    override fun showRestoreSubscriptionErrorMessage() {
        lifecycleScope.launchWhenStarted {
            view?.let {
                // Same snackbar helper as the restore alert, but with no action and -1 passed
                // where the alert passes 0.
                SnackbarUtils.createAccentSnackbar(
                    requireContext(),
                    it,
                    R.string.no_subscription_found_snackbar,
                    -1
                ).show()
            }
        }
    }

    /**
     * Starts a purchase only when billing is initialized, no purchase token is stored and the
     * period has a non-empty price; then it returns at once.
     */
    private fun handlePlanSelection(subscriptionPeriod: String) {
        if (billingHelper.isInitialized() && billingHelper.getToken().isNullOrEmpty()) {
            val subscriptionId = billingHelper.getPrice(subscriptionPeriod)
            if (!subscriptionId.isNullOrEmpty()) {
                billingHelper.purchaseSubscription(
                    subscriptionPeriod,
                    AnalyticsEvents.ScreenName.CHOOSE_PLAN_SCREEN
                )
                return
            }
        }

        // Reached when no purchase started; a stored token reports an existing subscription, but
        // with no token and no price (or billing not ready) nothing happens. Example: initialized,
        // token null, getPrice("monthly") empty gives no purchase and no message.
        if (!TextUtils.isEmpty(billingHelper.getToken())) {
            presenter.onSubscriptionAlreadyExistError()
        }
    }

    override fun buyMonthlySubscription() {
        lifecycleScope.launchWhenStarted {
            handlePlanSelection("monthly")
        }
    }

    override fun buyYearlySubscription() {
        lifecycleScope.launchWhenStarted {
            handlePlanSelection("yearly")
        }
    }

    override fun setPlanOverviewPages(
        pages: List<PlanOverview>
    ) {
        lifecycleScope.launchWhenStarted {
            planPagesAdapter.updatePages(pages)
        }
    }

    override fun setPlanFeatureComparisonListVisible(
        isVisible: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            // The transition starts only when the card is hidden now, so showing it animates, but
            // hiding a visible card does not.
            if (binding.featureComparingCard.root.isVisible.not()) {
                TransitionUtils.beginDelayedTransition(pagesContainer)
            }
            // Set in both cases, so hiding an already hidden card has no effect.
            binding.featureComparingCard.root.isVisible = isVisible
        }
    }

    override fun setStaticHorizontalDiscountLabel(
        discount: Int
    ) {
        lifecycleScope.launchWhenStarted {
            binding.staticHorizontalCard?.discountLabel?.text = getString(R.string.discount_label, discount)
        }
    }

    override fun setFooterDiscountLabel(
        discount: Int
    ) {
        lifecycleScope.launchWhenStarted {
            binding.footerCard.discountLabel.text = getString(R.string.discount_label, discount)
        }
    }

    override fun setStaticDiscountLabel(
        discount: Int
    ) {
        lifecycleScope.launchWhenStarted {
            binding.staticCard?.discountLabel?.text = getString(R.string.discount_label, discount)
        }
    }

    override fun setFooterDiscountLabelVisible(
        isVisible: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            binding.footerCard.discountLabel.isVisible = isVisible
        }
    }

    override fun setStaticDiscountLabelVisible(
        isVisible: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            binding.staticCard?.discountLabel?.isVisible = isVisible
        }
    }

    override fun setStaticHorizontalDiscountLabelVisible(
        isVisible: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            binding.staticHorizontalCard?.discountLabel?.isVisible = isVisible
        }
    }

    override fun setFooterCardVisible(
        isVisible: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            // Same rule as the comparison card: only a change from hidden starts the transition.
            if (binding.footerCard.root.isVisible.not()) {
                TransitionUtils.beginDelayedTransitionWith(pagesContainer, DefaultTransition())
            }
            binding.footerCard.root.isVisible = isVisible
        }
    }

    override fun setContentLoadingProgress(
        isVisible: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            // Unlike the card setters, the transition starts every time, both when showing and
            // when hiding the progress view.
            TransitionUtils.beginDelayedTransitionWith(pagesContainer, DefaultTransition())

            if (isVisible) {
                binding.contentLoadingProgress.show()
            } else {
                binding.contentLoadingProgress.hide()
            }
        }
    }

    override fun setStaticAnnuallyPriceLabel(
        currencySymbol: String,
        annuallyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            // Currency symbol and amount are joined by PriceFormatter, and that string is used as
            // the label as it is.
            val formattedAnnuallyPrice = PriceFormatter.formatPrice(
                currencySymbol,
                annuallyPrice
            )
            binding.staticCard?.annuallyPriceLabel?.text = formattedAnnuallyPrice
        }
    }

    override fun setFeatureComparisonAnnuallyPriceLabel(
        currencySymbol: String,
        annuallyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedAnnuallyPrice = PriceFormatter.formatPrice(
                currencySymbol,
                annuallyPrice
            )
            // Here the formatted price is inserted into a string resource, not used as it is.
            binding.featureComparingCard.annuallyPriceLabel.text =
                getString(R.string.pro_plan_overview_annually_price_from, formattedAnnuallyPrice)
        }
    }

    override fun setStaticHorizontalAnnuallyPriceLabel(
        currencySymbol: String,
        annuallyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedAnnuallyPrice = PriceFormatter.formatPrice(
                currencySymbol,
                annuallyPrice
            )
            binding.staticHorizontalCard?.annuallyPriceLabel?.text = formattedAnnuallyPrice
        }
    }

    override fun setStaticBuyYearlyButtonLabel(
        currencySymbol: String,
        yearlyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedYearlyPrice = PriceFormatter.formatPrice(
                currencySymbol,
                yearlyPrice
            )
            // Button labels place the formatted price in a per-year or per-month string resource.
            binding.staticCard?.buyYearlyButton?.text = getString(R.string.price_per_year, formattedYearlyPrice)
        }
    }

    override fun setStaticHorizontalBuyYearlyButtonLabel(
        currencySymbol: String,
        yearlyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedYearlyPrice = PriceFormatter.formatPrice(
                currencySymbol,
                yearlyPrice
            )
            binding.staticHorizontalCard?.buyYearlyButton?.text = getString(R.string.price_per_year, formattedYearlyPrice)
        }
    }

    override fun setStaticHorizontalBuyMonthlyButtonLabel(
        currencySymbol: String,
        monthlyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedMonthlyPrice = PriceFormatter.formatPrice(
                currencySymbol,
                monthlyPrice
            )
            binding.staticHorizontalCard?.buyMonthlyButton?.text = getString(R.string.price_per_month, formattedMonthlyPrice)
        }
    }

    override fun setStaticBuyMonthlyButtonLabel(
        currencySymbol: String,
        monthlyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedMonthlyPrice = PriceFormatter.formatPrice(
                currencySymbol,
                monthlyPrice
            )
            binding.staticCard?.buyMonthlyButton?.text = getString(R.string.price_per_month, formattedMonthlyPrice)
        }
    }

    override fun setFooterBuyYearlyButtonLabel(
        currencySymbol: String,
        yearlyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedYearlyPrice = PriceFormatter.formatPrice(
                currencySymbol,
                yearlyPrice
            )
            binding.footerCard.buyYearlyButton.text = getString(R.string.price_per_year, formattedYearlyPrice)
        }
    }

    override fun setFooterBuyMonthlyButtonLabel(
        currencySymbol: String,
        monthlyPrice: String
    ) {
        lifecycleScope.launchWhenStarted {
            val formattedMonthlyPrice = PriceFormatter.formatPrice(
                currencySymbol,
                monthlyPrice
            )
            binding.footerCard.buyMonthlyButton.text = getString(R.string.price_per_month, formattedMonthlyPrice)
        }
    }

    /**
     * These visibility setters run at once rather than waiting for started, so they must be called
     * only while the binding exists.
     */
    protected fun setStaticCardVisible(visible: Boolean, skipAnimation: Boolean) {
        if (!skipAnimation) TransitionUtils.beginDelayedTransition(pagesContainer)
        binding.staticCardsContainer?.isVisible = visible
    }

    protected fun setFooterVisible(visible: Boolean, skipAnimation: Boolean) {
        if (!skipAnimation) TransitionUtils.beginDelayedTransition(pagesContainer)
        // Toggles the root of the static horizontal card; the footer card itself is handled by
        // setFooterCardVisible.
        binding.staticHorizontalCard?.root?.isVisible = visible
    }

    protected fun setPlanPagerVisible(visible: Boolean, skipAnimation: Boolean) {
        // The pager uses DefaultTransition, while the two card setters above use the plain delayed
        // transition.
        if (!skipAnimation) TransitionUtils.beginDelayedTransitionWith(pagesContainer, DefaultTransition())
        binding.planViewPager.isVisible = visible
    }

    protected fun setDotIndicatorVisible(visible: Boolean) {
        binding.dotIndicator.isVisible = visible
    }

    /**
     * Arranges the tablet layout only; on phones it returns before reading the plan, leaving the
     * pager setup from initView in charge.
     */
    protected fun applyConfiguration(newConfig: Configuration, skipAnimation: Boolean = false) {
        val screenWidthDp = newConfig.screenWidthDp
        if (!resources.getBoolean(R.bool.isTablet)) return

        // A hobby plan shows only the horizontal card, whatever the width.
        if (presenter.isHobbyPlan()) {
            setPlanPagerVisible(false, skipAnimation = skipAnimation)
            setDotIndicatorVisible(false)
            setStaticCardVisible(false, skipAnimation = skipAnimation)
            setFooterVisible(true, skipAnimation = skipAnimation)
        } else {
            when {
                // Example: a 600 dp wide tablet shows the pager with dots, while a 960 dp wide one
                // falls to the else branch and shows the static cards with no pager.
                screenWidthDp < 720f -> {
                    setFooterVisible(false, skipAnimation = skipAnimation)
                    setStaticCardVisible(false, skipAnimation = skipAnimation)
                    setPlanPagerVisible(true, skipAnimation = skipAnimation)
                    setDotIndicatorVisible(true)
                }

                else -> {
                    setFooterVisible(false, skipAnimation = skipAnimation)
                    setPlanPagerVisible(false, skipAnimation = skipAnimation)
                    setDotIndicatorVisible(false)
                    setStaticCardVisible(true, skipAnimation = skipAnimation)
                }
            }
        }
    }
}
