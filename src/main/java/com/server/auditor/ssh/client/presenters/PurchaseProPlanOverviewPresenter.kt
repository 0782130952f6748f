/*
 * Drives the pro-plan overview screen: purchase button clicks and back presses become commands on
 * the Moxy view state, launched on the presenter's coroutine scope. A finished purchase either
 * returns a result or closes the screen, depending on the navigation source. The screen view is
 * reported to analytics when the first view attaches.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.models.navigation.ChoosePlanNavigationSource
import com.server.auditor.ssh.client.subscription.PlanView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.subscription.PlanViewState
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState(value = PlanViewState::class)
class PurchaseProPlanOverviewPresenter(
    private val source: ChoosePlanNavigationSource?,
    private val choosePlanSource: AnalyticsEvents.PlanSource
) : AbstractPlanOverviewPresenter<PlanView>(true) {
    private val analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance()

    override fun onPlanOverviewDismissed() {
        // do nothing
    }

    public override fun onProductPurchased() {
        presenterScope.launch {
            val purchaseProPlanOverviewPresenterSource = source

            // Only quick import and backup-and-sync sources get a true result back; any other
            // source, including null, just closes the screen.
            if (purchaseProPlanOverviewPresenterSource == ChoosePlanNavigationSource.QuickImportNavSource || purchaseProPlanOverviewPresenterSource == ChoosePlanNavigationSource.BackUpAndSyncNavSource) {
                viewState.navigateBackWithResult(true)
            } else {
                viewState.closeScreen()
            }
        }
    }

    override fun onBackPressed() {
        presenterScope.launch {
            // Leaving without buying always returns false to the previous screen.
            viewState.navigateBackWithResult(false)
        }
    }

    override fun onBuyMonthlyButtonClicked() {
        presenterScope.launch {
            viewState.buyMonthlySubscription()
        }
    }

    override fun onBuyYearlyButtonClicked() {
        presenterScope.launch {
            viewState.buyYearlySubscription()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls this once per presenter, so reattaching a view does not log the screen view
        // again.
        analyticsTracker.trackPlanOverviewScreenViewed(choosePlanSource)
    }

    companion object
}
