/*
 * Drives a preview of the pro-trial-expired screen: each button tap or billing callback launches a
 * presenterScope coroutine that issues a matching viewState command. On first attach it tracks a
 * screen view, shows the screen type resolved from the key-value repository and runs fixed USD
 * prices through the same formatting path used for live billing prices. A finished purchase, or a
 * successful account fetch while the resolved screen type is empty, re-fetches account details and
 * then closes the screen. The fetcher and the resolver share one insensitiveKeyValueRepository.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import androidx.lifecycle.LiveData
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.billing.SubscriptionUtils
import com.server.auditor.ssh.client.checkout.AccountDetailsFetcher
import com.server.auditor.ssh.client.checkout.ExpiredScreenResolver
import com.server.auditor.ssh.client.login.ProTrialExpiredView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.Currency
import java.util.Locale

class PreviewProTrialExpiredPresenter : MvpPresenter<ProTrialExpiredView>() {

    private val settingsHelper = AnalyticsTracker.getInstance()

    private val insensitiveKeyValueRepository =
        AppSettings.getInstance().insensitiveKeyValueRepository

    private val accountFetcher = AccountDetailsFetcher(
        insensitiveKeyValueRepository
    )

    private val subscriptionChecker = ExpiredScreenResolver(
        insensitiveKeyValueRepository
    )

    val bulkAccountResult: LiveData<String> = AppSettings.getInstance().bulkAccountResult

    /**
     * Read once on first use, so later changes to the default FORMAT locale do not reach the price
     * strings.
     */
    private val formatLocale: Locale by lazy {
        Locale.getDefault(Locale.Category.FORMAT)
    }

    fun onBuyMonthlyButtonClicked() {
        presenterScope.launch {
            viewState.openMonthlyPurchase()
        }
    }

    fun onBuyYearlyButtonClicked() {
        presenterScope.launch {
            viewState.openYearlyPurchase()
        }
    }

    fun onLearnMoreButtonClicked() {
        presenterScope.launch {
            viewState.openLearnMore()
        }
    }

    fun onRestoreButtonClicked() {
        presenterScope.launch {
            viewState.startRestore()
        }
    }

    fun onSubscriptionPurchased() {
        presenterScope.launch {
            onSubscriptionActive()
        }
    }

    fun onSubscriptionAlreadyExistError() {
        presenterScope.launch {
            viewState.showAlreadyExistError()
        }
    }

    fun onRestoreSubscriptionFailed() {
        presenterScope.launch {
            viewState.showRestoreError()
        }
    }

    fun onObtainBillingPriceSuccess(currencyCode: String,
                                    monthlyPrice: Double,
                                    yearlyPrice: Double) {
        presenterScope.launch {
            try {
                // Currency.getInstance rejects a code that is not a known ISO 4217 code with
                // IllegalArgumentException, which the catch below routes to the hard-coded dollar
                // fallback.
                val currency = Currency.getInstance(currencyCode)
                val currencySymbol = currency.getSymbol(formatLocale)
                val currencyFormat = SubscriptionUtils.Companion.createCurrencyFormat(
                    currency,
                    formatLocale
                )
                // trim strips any leading or trailing whitespace the currency format adds around
                // the number.
                val stringPriceMonthly = currencyFormat.format(monthlyPrice).trim()
                val stringPriceAnnual = currencyFormat.format(yearlyPrice).trim()

                // Arguments go yearly first, then monthly; the save badge is shown only when the
                // result is above zero.
                val percent = SubscriptionUtils.Companion.calculateSavePercent(yearlyPrice, monthlyPrice)

                viewState.showMonthlyPrice(currencySymbol, stringPriceMonthly)
                viewState.showYearlyPrice(currencySymbol, stringPriceAnnual)
                viewState.showSavePercent(percent)
                viewState.setSavePercentVisible(percent > 0)
            } catch (exception: NullPointerException) {
                onObtainBillingPriceFailed()
            } catch (exception: IllegalArgumentException) {
                onObtainBillingPriceFailed()
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            settingsHelper.trackScreenView()
            // The screen type is shown before the prices, and the hard-coded 9.99 and 99.99 are
            // the same values the failure fallback uses.
            viewState.showScreenType(subscriptionChecker.resolve())
            onObtainBillingPriceSuccess("USD", 9.99, 99.99)
        }
    }

    fun onFetchAccountDetailsSuccess() {
        presenterScope.launch {
            // An empty screen type counts as an active subscription: details are fetched and the
            // screen closes. Otherwise the screen stays as it is.
            if (subscriptionChecker.isScreenTypeEmpty()) {
                onSubscriptionActive()
            } else {
                noOp()
            }
        }
    }

    fun onFetchAccountDetailsFailed() {
        presenterScope.launch {
            noOp()
        }
    }

    fun onObtainBillingPriceFailed() {
        presenterScope.launch {
            // Fixed strings bypass the currency format, so the dollar sign and decimal point do
            // not follow the user's locale.
            viewState.showMonthlyPrice("$", "9.99")
            viewState.showYearlyPrice("$", "99.99")

            val percent = SubscriptionUtils.Companion.calculateSavePercent(99.99, 9.99)

            viewState.showSavePercent(percent)
            viewState.setSavePercentVisible(percent > 0)
        }
    }

    private suspend fun onSubscriptionActive() {
        // finishScreen waits for this suspend call, so if the fetch throws, the screen is not
        // closed.
        accountFetcher.fetchAccountDetails()
        viewState.finishScreen()
    }

    private fun noOp() {

    }
}
