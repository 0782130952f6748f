/*
 * Presenter for the trial-expired screen. It initialises the view on the first attach, and each
 * button sends one command to the view in presenterScope.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.OopsTrialExpiredView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class OopsTrialExpiredPresenter : MvpPresenter<OopsTrialExpiredView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            viewState.initView()
        }
    }

    /**
     * Back cancels the trial extension rather than only navigating away.
     */
    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.cancelTrialExtension()
        }
    }

    fun onRetryButtonClicked() {
        presenterScope.launch {
            viewState.retryLastRequest()
        }
    }
}
