/*
 * Drives a plan overview screen, relaying purchase and downgrade clicks to the view and logging
 * analytics through AnalyticsTracker. Each button handler launches a coroutine in presenterScope
 * and ends by asking the view to buy a subscription, show an alert or close the flow. Before
 * closing after a purchase, or after a downgrade with no active subscription, it refreshes account
 * details through AccountDetailsFetcher.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.checkout.AccountDetailsFetcher
import com.server.auditor.ssh.client.login.PlanOverviewView
import com.server.auditor.ssh.client.login.PricingViewState
import com.server.auditor.ssh.client.presenters.AbstractPlanOverviewPresenter
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState(value = PricingViewState::class)
class ProTrialExpiredPlanOverviewPresenter(private val choosePlanSource: AnalyticsEvents.PlanSource): AbstractPlanOverviewPresenter<PlanOverviewView>(false) {
    private val storage = AnalyticsTracker.getInstance()
    private val keyValueStore = AccountDetailsFetcher(AppSettings.getInstance().insensitiveKeyValueRepository)

    /**
     * A getter, so each read asks AppSettings again rather than keeping a cached value.
     */
    private val isSubscriptionActive
        get() = AppSettings.getInstance().isPremiumSubscriptionActive()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Logs the screen as shown, with the source given at construction.
        storage.trackChoosePlanScreenShown(choosePlanSource)
    }

    override fun onPlanOverviewDismissed() {
    }

    override fun onBuyMonthlyButtonClicked() {
        presenterScope.launch { viewState.buyMonthlySubscription() }
    }

    override fun onBuyYearlyButtonClicked() {
        presenterScope.launch { viewState.buyYearlySubscription() }
    }

    override fun onDowngradeButtonClicked() {
        presenterScope.launch {
            // Read once so that the tracked value and the branch below agree, even if the setting
            // changes between reads.
            val isActive = isSubscriptionActive
            storage.trackDowngradeButtonClicked(isActive)
            if (isActive) {
                viewState.showRestoreRequiredAlert()
            } else {
                // Account details are requested before the flow is closed, in this order.
                keyValueStore.fetchAccountDetails()
                viewState.closeFlow()
            }
        }
    }

    override fun onProductPurchased() {
        presenterScope.launch {
            keyValueStore.fetchAccountDetails()
            viewState.closeFlow()
        }
    }

    /**
     * Unlike onProductPurchased, this closes the flow without fetching account details.
     */
    fun onSubscriptionActive() {
        presenterScope.launch { viewState.closeFlow() }
    }

    override fun onBackPressed() {
    }

    companion object
}
