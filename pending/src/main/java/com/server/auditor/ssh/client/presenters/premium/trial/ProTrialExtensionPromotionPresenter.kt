package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.checkout.AccountDetailsFetcher
import com.server.auditor.ssh.client.login.ProTrialExtensionView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ProTrialExtensionPromotionPresenter : MvpPresenter<ProTrialExtensionView>() {
    private val settings = AnalyticsTracker.getInstance()
    private val keyValueStore = AccountDetailsFetcher(AppSettings.getInstance().insensitiveKeyValueRepository)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs once per presenter, tracking the shown event before initView sets up the view.
        presenterScope.launch {
            settings.trackTrialExtensionPromotionShown()
            viewState.initView()
        }
    }

    fun onDowngradeButtonClicked() {
        presenterScope.launch {
            settings.trackTrialExtensionDowngradeClicked()
            // The flow finishes only after fetch returns, the same order as the downgrade path in
            // the plan overview presenter.
            keyValueStore.fetch()
            viewState.finishFlow()
        }
    }

    fun onTrialExtensionDismissed() {
    }

    fun onRequestTrialExtensionButtonClicked() {
        presenterScope.launch {
            settings.trackTrialExtensionRequested()
            viewState.openTrialExtensionRequest()
        }
    }

    fun onSubscriptionActive() {
        // Closes without fetch or tracking, unlike the downgrade path.
        presenterScope.launch { viewState.finishFlow() }
    }

    fun onBackPressed() {
    }
}
