package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.checkout.AccountDetailsFetcher
import com.server.auditor.ssh.client.login.ProTrialExtensionView
import com.server.auditor.ssh.client.repositories.account.requestProTrialExtensionLambda
import com.server.auditor.ssh.client.utils.DateUtils2
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ProTrialExtensionRequestPresenter : MvpPresenter<ProTrialExtensionView>() {
    private val settings = AnalyticsTracker.getInstance()
    private val keyValueStore = AccountDetailsFetcher(AppSettings.getInstance().insensitiveKeyValueRepository)
    private var extendedUntilDate: Calendar? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs once per presenter, tracking the shown event before initView sets up the view.
        presenterScope.launch {
            settings.trackTrialExtensionPromotionShown()
            viewState.initView()
            onRequestTrialExtensionButtonClicked()
        }
    }

    fun onDowngradeButtonClicked() {
        presenterScope.launch {
            settings.trackTrialExtensionDowngradeClicked()
            // The flow finishes only after fetch returns, the same order as the downgrade path in
            // the plan overview presenter.
            keyValueStore.fetchAccountDetails()
            viewState.finishFlow()
        }
    }

    fun onTrialExtensionDismissed() {
    }

    fun onRequestTrialExtensionButtonClicked() {
        presenterScope.launch {
            settings.trackTrialExtensionRequested()
            requestTrialExtension()
        }
    }

    /**
     * The server answers the new end of the trial; a client error (4xx) means the account may not
     * extend it, anything else unexpected goes to the error screen.
     */
    private suspend fun requestTrialExtension() {
        val api = ServiceLocator.instance.apiClient.getKotlinSerializerRestInterface()
        val response = try {
            api?.let { requestProTrialExtensionLambda(it) }
        } catch (e: IOException) {
            null
        }
        val body = response?.body()
        if (response != null && response.isSuccessful && body != null) {
            extendedUntilDate = Calendar.getInstance().apply { timeInMillis = DateUtils2.parseDateOrZero(body.validUntil) }
            viewState.completeProgressView()
        } else if (response != null && response.code() in 400..499) {
            viewState.showExtensionNotAllowedMessage()
            viewState.navigateToPlanOverviewScreen()
        } else {
            viewState.navigateToErrorScreen()
        }
    }

    fun onProgressCompleted() {
        val date = extendedUntilDate ?: return
        presenterScope.launch { viewState.navigateToSuccessScreen(date) }
    }

    fun retryLastRequest() {
        presenterScope.launch { requestTrialExtension() }
    }

    fun onExtensionAvailable() {
    }

    fun onSubscriptionActive() {
        // Closes without fetch or tracking, unlike the downgrade path.
        presenterScope.launch { viewState.finishFlow() }
    }

    fun onBackPressed() {
    }
}
