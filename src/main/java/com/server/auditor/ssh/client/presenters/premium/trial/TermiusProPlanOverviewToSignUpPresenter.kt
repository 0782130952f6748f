/*
 * Runs a plan-comparison screen that leads to sign-up. It keeps a price record, turns billing
 * prices into a currency symbol and strings formatted for the user's locale, and shows the annual
 * price label on the view. Feature sections come in through callbacks and are flattened into
 * header and status rows. Progress and content visibility are set on success or failure. On first
 * attach the view is initialised, progress is shown, a built-in USD price is applied and the
 * feature list is requested, and the view later answers through the on… callbacks.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.billing.SubscriptionUtils
import com.server.auditor.ssh.client.models.PlanFeaturesSectionModel
import com.server.auditor.ssh.client.presenters.AbstractPlanOverviewPresenter.BillingPrices as PriceInfo
import com.server.auditor.ssh.client.subscription.PlanOverviewView
import com.server.auditor.ssh.client.ui.FeatureItem
import com.server.auditor.ssh.client.ui.FeatureSectionItem
import com.server.auditor.ssh.client.ui.FeatureStatusItem
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TermiusProPlanOverviewToSignUpPresenter : MvpPresenter<PlanOverviewView>() {

    /**
     * Default prices used before any formatting. onFirstViewAttach replaces them at once with the
     * same USD figures, formatted for the locale.
     */
    private var priceInfo = PriceInfo(
        "$",
        "99.99",
        "9.99",
        SubscriptionUtils.Companion.calculateSavePercent(99.99, 9.99),
        SubscriptionUtils.Companion.getMonthlyPrice(99.99).toString()
    )
    private val billingHelper = AnalyticsTracker.getInstance()
    /**
     * Resolved once on first use, so a later locale change does not alter the symbol or number
     * format used here.
     */
    private val localeLazy: Locale by lazy {
        Locale.getDefault(Locale.Category.FORMAT)
    }

    /**
     * Each section yields one header row labelled with the two plan names, then one row per
     * feature. For example, two sections of three features give eight items, and an empty list
     * gives none.
     */
    private fun toPlanFeatureItems(sections: List<PlanFeaturesSectionModel>): List<FeatureItem> {
        val items = mutableListOf<FeatureItem>()

        // getString needs a Context, and the presenter holds only the application context, not a
        // view context.
        with(TermiusApplication.getAppContext()) {
            sections.forEach {
                items.add(
                    FeatureSectionItem(
                        it.sectionName,
                        getString(R.string.hobby_plan_name),
                        getString(R.string.pro_plan_name)
                    )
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

    private fun showPlanInfo() {
        viewState.updateFeatureComparisonAnnuallyPriceLabel(priceInfo.currencySymbol, priceInfo.annuallyPrice)
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun onObtainBillingPriceFailed() {
        presenterScope.launch {
            showPlanInfo()
        }
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for an unknown code. Either caught
     * exception falls back to showing the unchanged priceInfo.
     */
    fun onObtainBillingPriceSuccess(currencyCode: String, monthlyPrice: Double, yearlyPrice: Double) {
        presenterScope.launch {
            try {
                val currency: Currency = Currency.getInstance(currencyCode)
                val currencySymbol: String = currency.getSymbol(localeLazy)
                val currencyFormat: NumberFormat = SubscriptionUtils.Companion.createCurrencyFormat(currency, localeLazy)
                val annuallyPrice = SubscriptionUtils.Companion.getMonthlyPrice(yearlyPrice)

                // trim removes any whitespace the formatter leaves around the number.
                val monthlyPriceStr = currencyFormat.format(monthlyPrice).trim()
                val yearlyPriceStr = currencyFormat.format(yearlyPrice).trim()
                val annuallyPriceStr = currencyFormat.format(annuallyPrice).trim()
                // Uses the raw doubles, not the formatted strings, so locale formatting cannot
                // affect the percentage.
                val savePercent = SubscriptionUtils.Companion.calculateSavePercent(yearlyPrice, monthlyPrice)

                // Replaced only after every value is computed, so a failure part-way leaves the
                // previous prices intact.
                priceInfo = PriceInfo(currencySymbol, yearlyPriceStr, monthlyPriceStr, savePercent, annuallyPriceStr)
                showPlanInfo()
            } catch (ex: NullPointerException) {
                onObtainBillingPriceFailed()
            } catch (ex: IllegalArgumentException) {
                onObtainBillingPriceFailed()
            }
        }
    }

    /**
     * An error and a not-found result end the same way: both the spinner and the content are
     * hidden.
     */
    fun onPlanFeaturesComparisonError() {
        presenterScope.launch {
            viewState.setProgressVisible(false)
            viewState.setContentVisible(false)
        }
    }

    fun onPlanFeaturesComparisonNotFound() {
        presenterScope.launch {
            viewState.setProgressVisible(false)
            viewState.setContentVisible(false)
        }
    }

    fun onPlanFeaturesComparisonObtained(features: List<PlanFeaturesSectionModel>) {
        presenterScope.launch {
            // Items are delivered before the content is made visible, so the list never appears
            // empty.
            viewState.showPlanFeatureItems(toPlanFeatureItems(features))

            viewState.setProgressVisible(false)
            viewState.setContentVisible(true)
        }
    }

    fun onTryForFreePressed() {
        presenterScope.launch {
            viewState.openSignUp()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            viewState.initView()
            viewState.setProgressVisible(true)
            // Applies a fixed USD price right away, through the same path that real billing prices
            // take.
            onObtainBillingPriceSuccess("USD", 9.99, 99.99)
            // The view reports the outcome through the onPlanFeaturesComparison callbacks above.
            viewState.tryToObtainPlanFeatureComparisonList()

            billingHelper.flush()
        }
    }
}
