/*
 * Drives a screen shown after a team trial extension is rejected, offering two paths: buying a
 * plan or deactivating the team trial. Buy Now asks CheckoutUrlRequester for a checkout URL, and
 * its Listener callbacks either open that URL or fall back to the purchase site for the signed-in
 * user. Deactivation runs through DeactivateTeamTrialInteractor, whose callbacks set the button
 * state or show an error dialog. Once the deactivate button animation ends, a stored screen type
 * picks between the plan screen and closing the flow. Every callback re-enters presenterScope
 * before touching viewState.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import android.util.Patterns
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExtensionRejectedView
import com.server.auditor.ssh.client.checkout.CheckoutUrlRequester
import com.server.auditor.ssh.client.checkout.DeactivateTeamTrialInteractor
import com.server.auditor.ssh.client.security.EncryptionHelper
import com.server.auditor.ssh.client.security.ExtensionRequestService
import com.server.auditor.ssh.client.security.TrialApiClient
import com.server.auditor.ssh.client.team.repository.CheckoutApiClient
import com.server.auditor.ssh.client.team.repository.DeactivateTeamRepository
import com.server.auditor.ssh.client.team.repository.SharedDataRepository
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.widget.ProgressButton
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import moxy.presenterScope

/**
 * Both interactors receive this presenter as their listener during construction, so their results
 * arrive through the override methods below.
 */
class TeamTrialExtensionRejectedPresenter(
    private val trialId: Int,
    private val stripeCheckoutDomain: String
) : BaseTeamTrialExpiredPresenter<TeamTrialExtensionRejectedView>(),
    CheckoutUrlRequester.Listener,
    DeactivateTeamTrialInteractor.DeactivateTeamTrialView {

    /**
     * The reference is captured once, when the presenter is built, and openCheckoutForUser reads
     * only this captured value.
     */
    private val apiKey = AppSettings.getInstance().apiKey
    private val analytics = AnalyticsTracker.getInstance()
    private val preferences: KeyValueRepository = AppSettings.getInstance().keyValueRepository

    private val extensionInteractor = DeactivateTeamTrialInteractor(
        SharedDataRepository(),
        DeactivateTeamRepository(),
        AppSettings.getInstance(),
        TrialApiClient(EncryptionHelper()),
        ExtensionRequestService(EncryptionHelper()),
        this
    )

    private val checkoutUrlInteractor =
        CheckoutUrlRequester(CheckoutApiClient(), this)

    private fun isValidStripeUrl(url: String): Boolean {
        val urlMatcher = Patterns.WEB_URL.matcher(
            url.lowercase(Locale.getDefault())
        )

        return if (urlMatcher.matches()) {
            try {
                URL(url.lowercase(Locale.getDefault())).host == stripeCheckoutDomain
            } catch (exception: MalformedURLException) {
                false
            }
        } else {
            false
        }
    }

    // False for both subscribed trial owner screen types and for an unset screen type
    private fun isSubscribedTrialOwnerScreen(): Boolean {
        return when (preferences.getString("expired_screen_type", "") as String) {
            "SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS" -> false
            "SUBSCRIBED_TRIAL_TEAM_OWNER" -> false
            "" -> false
            else -> true
        }
    }

    /**
     * Used as the fallback whenever no usable checkout URL is available. With a null apiKey, the
     * button is left in LoadingState and nothing opens.
     */
    private fun openCheckoutForUser() {
        viewState.updateBuyNowButtonState(ProgressButton.ButtonState.LoadingState)

        if (apiKey != null) {
            analytics.trackCheckoutStarted()
            viewState.openPurchaseTeamSite(apiKey.username.orEmpty())
        }
    }

    /**
     * Shared by all four deactivation failure callbacks, none of which passes on its error
     * details.
     */
    private fun showDeactivateError() {
        viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.LoadingState)
        viewState.navigateToErrorDialog()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Runs on the first view attach only, so reattaching a view does not repeat the event.
        analytics.trackExpiredScreenShown(trialId)
    }

    fun cancelTeamTrialExtension() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onBuyNowButtonClicked() {
        presenterScope.launch {
            // The button is set before the request so it reflects the pending action. Either the
            // valid-URL branch or openCheckoutForUser later sets LoadingState.
            viewState.updateBuyNowButtonState(ProgressButton.ButtonState.DoneState)

            analytics.trackBuyNowClicked()

            requestCheckoutPageUrl()
        }
    }

    private suspend fun requestCheckoutPageUrl() {
        // The 3000 ms limit covers only the time requestCheckoutUrl spends suspended. On expiry,
        // withTimeout throws TimeoutCancellationException, which ends the coroutine launched in
        // onBuyNowButtonClicked and is not routed to any callback here.
        withTimeout(3000) {
            checkoutUrlInteractor.requestCheckoutUrl()
        }
    }

    override fun onDeactivateTeamTrialFailed(errorMessage: String) {
        presenterScope.launch {
            showDeactivateError()
        }
    }

    /**
     * Only the success path returns the deactivate button to DefaultState; every failure path
     * leaves it in LoadingState behind the error dialog.
     */
    override fun onDeactivateTeamTrialSuccess() {
        presenterScope.launch {
            viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.DefaultState)
        }
    }

    override fun onDeactivateTeamTrialTimeoutError() {
        presenterScope.launch {
            showDeactivateError()
        }
    }

    override fun onDeactivateTeamTrialNetworkError() {
        presenterScope.launch {
            showDeactivateError()
        }
    }

    override fun onDeactivateTeamTrialUnknownError() {
        presenterScope.launch {
            showDeactivateError()
        }
    }

    fun onContactUsButtonClicked() {
        presenterScope.launch {
            analytics.trackContactUsClicked()
            viewState.openSupportSitePage()
        }
    }

    fun onDeactivateTeamButtonAnimationCompleted() {
        presenterScope.launch {
            // The plan screen opens for any non-empty stored type other than the two listed.
            // Those two, and an unset value, close the flow.
            if (isSubscribedTrialOwnerScreen()) {
                viewState.navigateToChooseTeamPlanScreen()
            } else {
                viewState.closeFlow()
            }
        }
    }

    fun onDeactivateTeamButtonClicked() {
        presenterScope.launch {
            analytics.trackDeactivateClicked()
            viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.DoneState)
            // The outcome arrives later through one of the onDeactivateTeamTrial callbacks, not as
            // a return value.
            extensionInteractor.deactivateTeamTrial()
        }
    }

    /**
     * Repeats only the deactivation path, so the deactivate click is tracked again and the button
     * set to DoneState on each retry.
     */
    fun retryLastRequest() {
        presenterScope.launch {
            onDeactivateTeamButtonClicked()
        }
    }

    override fun onRequestCheckoutPageUrlObtained(url: String) {
        presenterScope.launch {
            // A URL is opened only after passing isValidStripeUrl; any other URL takes the same
            // fallback as a failed request.
            if (isValidStripeUrl(url)) {
                viewState.updateBuyNowButtonState(ProgressButton.ButtonState.LoadingState)
                analytics.trackCheckoutPageOpened()
                viewState.openStripeSitePage(url)
            } else {
                openCheckoutForUser()
            }
        }
    }

    /**
     * All five checkout failure callbacks, including the active-subscription case, ignore their
     * details and fall back to openCheckoutForUser.
     */
    override fun onRequestCheckoutPageUrlFailed(errorMessage: String) {
        presenterScope.launch {
            openCheckoutForUser()
        }
    }

    override fun onRequestCheckoutPageUrlActiveSubscriptionError(errorMessage: String) {
        presenterScope.launch {
            openCheckoutForUser()
        }
    }

    override fun onRequestCheckoutPageUrlNetworkError() {
        presenterScope.launch {
            openCheckoutForUser()
        }
    }

    override fun onRequestCheckoutPageUrlUnknownError() {
        presenterScope.launch {
            openCheckoutForUser()
        }
    }

    override fun onRequestCheckoutPageUrlTimeoutError() {
        presenterScope.launch {
            openCheckoutForUser()
        }
    }
}
