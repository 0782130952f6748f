/*
 * Initializes the view on first attach; when the learn-more button is clicked, it asks the view to
 * show the learn-more screen and then calls onScreenClosed on its
 * CredentialsSharingModeAnalyticsInteractor.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.login.multikey.MultikeyUnavailableContract
import com.server.auditor.ssh.client.utils.CredentialsSharingModeAnalyticsInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class MultikeyUnavailablePresenter : MvpPresenter<MultikeyUnavailableContract>() {

    private val actionGate = CredentialsSharingModeAnalyticsInteractor()

    fun onLearnMoreButtonClicked() {
        presenterScope.launch {
            viewState.showLearnMoreScreen()
            // Runs in the same coroutine after showLearnMoreScreen, so the close is reported only
            // once the learn-more screen has been requested.
            actionGate.onScreenClosed()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }
}
