/*
 * Drives a plan-overview screen through a Moxy view: it shows pricing pages, price and discount
 * labels, and a free-versus-paid feature comparison list. Price data comes in through
 * onObtainBillingPriceSuccess or onObtainBillingPriceFailed. A successful result is formatted into
 * billingPrices, and updateViewState then pushes that one snapshot to every label group, so all of
 * them show the same values. Comparison results come in through the three onPlanFeaturesComparison
 * callbacks, which also turn off the loading indicator. Every call to viewState is wrapped in
 * presenterScope.launch, so it is tied to the presenter's lifetime.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.billing.SubscriptionUtils
import com.server.auditor.ssh.client.models.PlanFeaturesSectionModel
import com.server.auditor.ssh.client.subscription.PlanView
import com.server.auditor.ssh.client.ui.FeatureItem
import com.server.auditor.ssh.client.ui.FeatureSectionItem
import com.server.auditor.ssh.client.ui.FeatureStatusItem
import com.server.auditor.ssh.client.ui.PlanOverview
import com.server.auditor.ssh.client.ui.ProPlanOverviewPageModel
import com.server.auditor.ssh.client.ui.PromoBannerItem
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.Currency
import java.util.Locale

/**
 * hobbyPlan decides whether a promo banner comes before the paid-plan page, and it is passed into
 * that page as its negated flag; subclasses supply the purchase, dismiss and back handling.
 */
abstract class AbstractPlanOverviewPresenter<V : PlanView>(
    private val hobbyPlan: Boolean
) : MvpPresenter<V>() {

    /**
     * Prices are held already formatted as display strings; only discountPercent stays numeric,
     * because it also controls whether the discount labels are visible.
     */
    data class BillingPrices(
        val currencySymbol: String,
        val yearlyPrice: String,
        val monthlyPrice: String,
        val discountPercent: Int,
        val annuallyPrice: String
    )

    /**
     * Uses the FORMAT locale category, so currency symbols and number formatting follow the user's
     * formatting settings rather than the display language.
     */
    private val locale: Locale by lazy { Locale.getDefault(Locale.Category.FORMAT) }

    // Fallback prices shown until the billing prices are obtained.
    private var billingPrices = BillingPrices(
            currencySymbol = "$",
            yearlyPrice = "99.99",
            monthlyPrice = "9.99",
            discountPercent = SubscriptionUtils.Companion.calculateSavePercent(99.99, 9.99),
            annuallyPrice = SubscriptionUtils.Companion.getMonthlyPrice(99.99).toString()
    )

    /**
     * Flattens the sections into one list: each section adds a header item carrying both plan
     * names, followed by one status item per feature. For example, sections with 3 and 2 features
     * give 7 items.
     */
    private fun buildComparisonItems(features: List<PlanFeaturesSectionModel>): List<FeatureItem> {
        val items = arrayListOf<FeatureItem>()
        with(TermiusApplication.getAppContext()) {
            features.forEach {
                items.add(FeatureSectionItem(
                    it.sectionName,
                    getString(R.string.hobby_plan_name),
                    getString(R.string.pro_plan_name))
                )
                items.addAll(it.features.map { feature ->
                    FeatureStatusItem(
                        feature.featureName,
                        feature.isAvailableInBasic,
                        feature.isAvailableInPro
                    )
                })
            }
        }

        return items
    }

    /**
     * Returns [PromoBannerItem, paid page] when hobbyPlan is false and only [paid page] when it is
     * true; the paid page always reads the current billingPrices.
     */
    private fun buildPlanItems(): List<PlanOverview> {
        val items: MutableList<PlanOverview> = mutableListOf()
        if (!hobbyPlan) {
            items.add(PromoBannerItem())
        }
        items.add(ProPlanOverviewPageModel(
            billingPrices.currencySymbol,
            billingPrices.monthlyPrice,
            billingPrices.yearlyPrice,
            billingPrices.annuallyPrice,
            billingPrices.discountPercent,
            !hobbyPlan)
        )

        return items
    }

    fun isHobbyPlan() = hobbyPlan

    abstract fun onBuyMonthlyButtonClicked()

    abstract fun onBuyYearlyButtonClicked()

    abstract fun onProductPurchased()

    abstract fun onPlanOverviewDismissed()

    /**
     * Redraws with whatever billingPrices already holds, which is either the fallback values or
     * the last successful result.
     */
    fun onObtainBillingPriceFailed() {
        presenterScope.launch {
            updateViewState()
        }
    }

    /**
     * Formats the raw prices through one currency format, so monthly, yearly and per-month-of-year
     * prices share the same symbol and number style.
     */
    fun onObtainBillingPriceSuccess(currencyCode: String, monthlyPrice: Double, yearlyPrice: Double) {
        presenterScope.launch {
            try {
                // Throws IllegalArgumentException for a code that is not a known ISO 4217
                // currency; that exception is caught below.
                val currency = Currency.getInstance(currencyCode)
                val symbol = currency.getSymbol(locale)
                val currencyFormat = SubscriptionUtils.Companion.createCurrencyFormat(currency, locale)
                // The per-month equivalent of the yearly price, shown as the "annually" figure.
                val annuallyPrice = SubscriptionUtils.Companion.getMonthlyPrice(yearlyPrice)
                // trim() removes padding that some locales put around the formatted number.
                val formattedMonthlyPrice = currencyFormat.format(monthlyPrice).trim()
                val formattedYearlyPrice = currencyFormat.format(yearlyPrice).trim()
                val formattedAnnuallyPrice = currencyFormat.format(annuallyPrice).trim()
                val discountPercent = SubscriptionUtils.Companion.calculateSavePercent(yearlyPrice, monthlyPrice)
                // Replaced as one object, so updateViewState never mixes old and new fields.
                billingPrices = BillingPrices(currencySymbol = symbol, yearlyPrice = formattedYearlyPrice, monthlyPrice = formattedMonthlyPrice, discountPercent = discountPercent, annuallyPrice = formattedAnnuallyPrice)
                updateViewState()
            } catch (e: NullPointerException) {
                onObtainBillingPriceFailed()
            } catch (e: IllegalArgumentException) {
                onObtainBillingPriceFailed()
            }
        }
    }

    /**
     * Error and not-found are handled the same way: the loading indicator is hidden and the
     * comparison list stays hidden.
     */
    open fun onPlanFeaturesComparisonError() {
        presenterScope.launch {
            viewState.setContentLoadingProgress(false)
            viewState.setPlanFeatureComparisonListVisible(false)
        }
    }

    open fun onPlanFeaturesComparisonNotFound() {
        presenterScope.launch {
            viewState.setContentLoadingProgress(false)
            viewState.setPlanFeatureComparisonListVisible(false)
        }
    }

    /**
     * The list is filled before it is made visible, so the view never shows a stale or empty list.
     */
    open fun onPlanFeaturesComparisonObtained(features: List<PlanFeaturesSectionModel>) {
        presenterScope.launch {
            viewState.setPlanFeatureComparisonList(buildComparisonItems(features))
            viewState.setContentLoadingProgress(false)
            viewState.setPlanFeatureComparisonListVisible(true)
        }
    }

    abstract fun onBackPressed()

    open fun onDowngradeButtonClicked() {}

    fun onRestoreButtonClicked() {
        presenterScope.launch {
            viewState.restoreSubscription()
        }
    }

    fun onRestoreSubscriptionFailed() {
        presenterScope.launch {
            viewState.showRestoreSubscriptionErrorMessage()
        }
    }

    fun onSubscriptionAlreadyExistError() {
        presenterScope.launch {
            viewState.showRestoreRequiredAlert()
        }
    }

    /**
     * Each label group (static, horizontal static, footer) gets the same symbol and prices. Only
     * the static groups and the footer get discount labels, and the feature-comparison area gets
     * only the annually price. Must run on the view's thread, so callers invoke it from
     * presenterScope.
     */
    protected fun updateViewState() {
        viewState.setPlanOverviewPages(buildPlanItems())
        viewState.setStaticAnnuallyPriceLabel(billingPrices.currencySymbol, billingPrices.annuallyPrice)
        viewState.setStaticBuyMonthlyButtonLabel(billingPrices.currencySymbol, billingPrices.monthlyPrice)
        viewState.setStaticBuyYearlyButtonLabel(billingPrices.currencySymbol, billingPrices.yearlyPrice)
        viewState.setStaticDiscountLabel(billingPrices.discountPercent)
        // A discount of 0 or less hides the label instead of showing "0%".
        viewState.setStaticDiscountLabelVisible(billingPrices.discountPercent > 0)
        viewState.setStaticHorizontalAnnuallyPriceLabel(billingPrices.currencySymbol, billingPrices.annuallyPrice)
        viewState.setStaticHorizontalBuyMonthlyButtonLabel(billingPrices.currencySymbol, billingPrices.monthlyPrice)
        viewState.setStaticHorizontalBuyYearlyButtonLabel(billingPrices.currencySymbol, billingPrices.yearlyPrice)
        viewState.setStaticHorizontalDiscountLabel(billingPrices.discountPercent)
        viewState.setStaticHorizontalDiscountLabelVisible(billingPrices.discountPercent > 0)
        viewState.setFeatureComparisonAnnuallyPriceLabel(billingPrices.currencySymbol, billingPrices.annuallyPrice)
        viewState.setFooterBuyMonthlyButtonLabel(billingPrices.currencySymbol, billingPrices.monthlyPrice)
        viewState.setFooterBuyYearlyButtonLabel(billingPrices.currencySymbol, billingPrices.yearlyPrice)
        viewState.setFooterDiscountLabel(billingPrices.discountPercent)
        viewState.setFooterDiscountLabelVisible(billingPrices.discountPercent > 0)
    }

    /**
     * Runs once, when the first view attaches: it initializes the view, asks the view to fetch the
     * comparison list, and draws the plan pages from the current prices.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            viewState.tryToObtainPlanFeatureComparisonList()
            viewState.setPlanOverviewPages(buildPlanItems())
            viewState.setContentLoadingProgress(true)
            // Feeds fixed USD values through the success path, so these prices are formatted in
            // the user's locale instead of being shown as the raw fallback strings.
            onObtainBillingPriceSuccess(currencyCode = "USD", monthlyPrice = 9.99, yearlyPrice = 99.99)
            viewState.setContentLoadingProgress(false)
        }
    }

    companion object
}
