/*
 * Presenter for the help-desk screen: it turns button taps into commands on the Moxy view state
 * and logs analytics for some items. Support email lookup, clipboard copy and the choice of
 * feature-request page go to a HelpDeskInteractor. The interactor gets this presenter as its
 * callback, so the result of requestFeaturePage comes back through showNetworkError or one of
 * three page-opening methods. Every method launches its work in presenterScope rather than calling
 * the view directly.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.remote.SettingsRemoteSource
import com.server.auditor.ssh.client.help.AppInfoProvider
import com.server.auditor.ssh.client.help.ApplicationInfo
import com.server.auditor.ssh.client.help.HelpDeskInteractor
import com.server.auditor.ssh.client.help.HelpDeskRemoteSource
import com.server.auditor.ssh.client.help.HelpManager
import com.server.auditor.ssh.client.login.HelpDeskView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Implements HelpDeskCallback so the interactor it builds can report feature-request results back
 * here.
 */
class HelpDeskPresenter
    : MvpPresenter<HelpDeskView>()
    , HelpDeskInteractor.HelpDeskCallback {

    // The interactor is assembled from ServiceLocator singletons and AppSettings, and is handed
    // this presenter as its callback. That is how the callback overrides below get invoked.
    private val interactor: HelpDeskInteractor = HelpDeskInteractor(
        HelpDeskRemoteSource(
            ServiceLocator.instance.apiClient,
            ServiceLocator.instance.primaryScope
        ),
        AppInfoProvider(ApplicationInfo(), AppSettings.getInstance()),
        ServiceLocator.instance.helpManager,
        SettingsRemoteSource(AppSettings.getInstance()),
        this@HelpDeskPresenter
    )

    // Moxy calls this once, when the first view attaches, so the view is initialised only once
    // even if it is later re-attached.
    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }

    // Lets the view report that no default email client could be shown, so the unavailable message
    // is shown through the view state.
    fun onUnableToShowDefaultEmailClient() {
        presenterScope.launch {
            viewState.showEmailClientUnavailable()
        }
    }

    fun shareLinkToTermiusButtonClicked() {
        presenterScope.launch {
            viewState.shareLinkToTermius()
        }
    }

    fun termiusBlogOnMediumButtonClicked() {
        presenterScope.launch {
            viewState.openTermiusBlog()
        }
    }

    // The button stays disabled while the interactor resolves which feature-request page to open,
    // so repeated taps cannot start parallel requests. The page callbacks and the network error
    // below turn it back on.
    fun requestFeatureButtonClicked() {
        presenterScope.launch {
            viewState.setFeatureRequestButtonEnabled(false)
            interactor.requestFeaturePage()
        }
    }

    fun followUsOnFacebookButtonClicked() {
        presenterScope.launch {
            viewState.openFacebookPage()
        }
    }

    fun followUsOnTwitterButtonClicked() {
        presenterScope.launch {
            viewState.openTwitterPage()
        }
    }

    fun reportBugButtonClicked() {
        presenterScope.launch {
            AnalyticsTracker.getInstance().sendHelpDeskItemClickedEvent(AnalyticsEvents.HelpDeskItem.BUG_REPORT)
            // The support address comes from the interactor and is passed to the view. The bug
            // report opens only after it has been obtained inside this coroutine.
            val email = interactor.getSupportEmail()
            viewState.openBugReport(email)
        }
    }

    fun changelogButtonClicked() {
        presenterScope.launch {
            AnalyticsTracker.getInstance().sendHelpDeskItemClickedEvent(AnalyticsEvents.HelpDeskItem.CHANGELOG)
            viewState.openChangelog()
        }
    }

    fun termiusDocumentationButtonClicked() {
        presenterScope.launch {
            AnalyticsTracker.getInstance().sendHelpDeskItemClickedEvent(AnalyticsEvents.HelpDeskItem.DOCUMENTATION)
            viewState.openTermiusDocumentation()
        }
    }

    fun openSourceButtonClicked() {
        presenterScope.launch {
            AnalyticsTracker.getInstance().sendHelpDeskItemClickedEvent(AnalyticsEvents.HelpDeskItem.LIBRARIES)
            viewState.openOpenSourceLibraries()
        }
    }

    // Label and text are passed unchanged to the interactor, with no checks here.
    fun copySupportEmailToClipBoard(label: String, text: String) {
        presenterScope.launch {
            interactor.copyToClipboard(label, text)
        }
    }

    // This callback also re-enables the feature-request button so the user can retry.
    override fun showNetworkError() {
        presenterScope.launch {
            viewState.setFeatureRequestButtonEnabled(true)
            viewState.showNetworkError()
        }
    }

    // The FEATURE_REQUEST analytics event is sent only from these three success callbacks, never
    // on the tap itself or on a network error. Each one re-enables the button before opening its
    // page.
    override fun openAuthorizedProductBoardPage(jwtToken: String) {
        presenterScope.launch {
            AnalyticsTracker.getInstance().sendHelpDeskItemClickedEvent(AnalyticsEvents.HelpDeskItem.FEATURE_REQUEST)
            viewState.setFeatureRequestButtonEnabled(true)
            viewState.openAuthorizedProductBoardPage(jwtToken)
        }
    }

    // Same steps as the authorized case, but the page opens without a token.
    override fun openUnauthorizedProductBoardPage() {
        presenterScope.launch {
            AnalyticsTracker.getInstance().sendHelpDeskItemClickedEvent(AnalyticsEvents.HelpDeskItem.FEATURE_REQUEST)
            viewState.setFeatureRequestButtonEnabled(true)
            viewState.openUnauthorizedProductBoardPage()
        }
    }

    // Third outcome of requestFeaturePage: it opens the team feature-request page with the same
    // analytics and button handling.
    override fun openTeamFeatureRequestPage() {
        presenterScope.launch {
            AnalyticsTracker.getInstance().sendHelpDeskItemClickedEvent(AnalyticsEvents.HelpDeskItem.FEATURE_REQUEST)
            viewState.setFeatureRequestButtonEnabled(true)
            viewState.openTeamFeatureRequestPage()
        }
    }

}
