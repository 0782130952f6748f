/*
 * Drives the expired team-trial preview screen: when the view first attaches, it reads the locally
 * stored team member count and reports it to analytics. A buy-now click starts a checkout URL
 * request with a time limit. The requester answers through the listener callbacks in this class. A
 * returned URL is opened only if it passes the web-URL pattern and its host equals the configured
 * checkout domain. Every error callback, and any rejected URL, resets the button and shows the
 * username when an API key exists. All view updates run inside presenterScope.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.teamtrial.PreviewTeamTrialExpiredView
import com.server.auditor.ssh.client.checkout.CheckoutUrlRequester
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.team.repository.CheckoutApiClient
import com.server.auditor.ssh.client.team.repository.LocalTeamMembersCountRepository
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.widget.ProgressButton.ButtonState
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import moxy.presenterScope

class PreviewTeamTrialExpiredPresenter(private val stripeCheckoutDomain: String) : BaseTeamTrialExpiredPresenter<PreviewTeamTrialExpiredView>(), CheckoutUrlRequester.Listener {

    companion object {
        /**
         * Milliseconds allowed by withTimeout for the checkout URL request.
         */
        private const val WEB_PAGE_REQUEST_TIMEOUT = 3000L
    }

    /**
     * Read once when the presenter is built; if it is null, the fallback path tracks nothing and
     * shows no username.
     */
    private val apiKey: ApiKey? = AppSettings.getInstance().apiKey
    private val analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance()
    private val localTeamMembersCountRepository: LocalTeamMembersCountRepository = LocalTeamMembersCountRepository(
            AppSettings.getInstance().keyValueStorage,
            Dispatchers.IO
    )
    /**
     * Registers this presenter as the listener, so results come back through the
     * onRequestCheckoutPageUrl callbacks rather than as a return value.
     */
    private val checkoutUrlRequester: CheckoutUrlRequester = CheckoutUrlRequester(
            CheckoutApiClient(),
            this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            val teamMembersCount: Int = localTeamMembersCountRepository.getLocalTeamMembersCount()
            analyticsTracker.trackTeamMembersCount(teamMembersCount)
        }
    }

    private fun isValidCheckoutUrl(url: String): Boolean {
        val locale = Locale.getDefault()
        val lowerUrl = url.lowercase(locale)
        val isValidUrl = android.util.Patterns.WEB_URL.matcher(lowerUrl).matches()
        if (!isValidUrl) {
            return false
        }

        var isValidUrlHost = false
        // If URL parsing throws MalformedURLException, isValidUrlHost stays false and the URL is
        // rejected.
        try {
            val urlHost = URL(lowerUrl).host
            isValidUrlHost = urlHost == stripeCheckoutDomain
        } catch (e: MalformedURLException) {
            // NOP
        }

        return isValidUrlHost
    }

    /**
     * Shared fallback for all five error callbacks and for a URL that fails validation.
     */
    private fun resetButtonAndShowUsername() {
        viewState.setButtonState(ButtonState.LoadingState)
        if (apiKey != null) {
            analyticsTracker.trackPreviewShown()
            viewState.showUsername(apiKey.username.orEmpty())
        }
    }

    override fun onRequestCheckoutPageUrlObtained(url: String) {
        presenterScope.launch {
            if (isValidCheckoutUrl(url)) {
                viewState.setButtonState(ButtonState.LoadingState)
                analyticsTracker.trackCheckoutStarted()
                viewState.openCheckoutPage(url)
            } else {
                resetButtonAndShowUsername()
            }
        }
    }

    override fun onRequestCheckoutPageUrlUnknownError() {
        presenterScope.launch {
            resetButtonAndShowUsername()
        }
    }

    override fun onRequestCheckoutPageUrlFailed(errorMessage: String) {
        presenterScope.launch {
            resetButtonAndShowUsername()
        }
    }

    override fun onRequestCheckoutPageUrlActiveSubscriptionError(errorMessage: String) {
        presenterScope.launch {
            resetButtonAndShowUsername()
        }
    }

    override fun onRequestCheckoutPageUrlTimeoutError() {
        presenterScope.launch {
            resetButtonAndShowUsername()
        }
    }

    override fun onRequestCheckoutPageUrlNetworkError() {
        presenterScope.launch {
            resetButtonAndShowUsername()
        }
    }

    /**
     * If the request takes longer than WEB_PAGE_REQUEST_TIMEOUT ms, withTimeout cancels it.
     */
    private suspend fun requestCheckoutPageUrl() {
        withTimeout(WEB_PAGE_REQUEST_TIMEOUT) {
            checkoutUrlRequester.requestCheckoutUrl()
        }
    }

    /**
     * Sets the button state and logs the click before the request starts.
     */
    fun onBuyNowButtonClicked() {
        presenterScope.launch {
            viewState.setButtonState(ButtonState.DoneState)
            analyticsTracker.trackBuyNowClicked()
            requestCheckoutPageUrl()
        }
    }

    /**
     * Closes the view without making any request or tracking call.
     */
    fun onSkipButtonClicked() {
        presenterScope.launch {
            viewState.close()
        }
    }
}
