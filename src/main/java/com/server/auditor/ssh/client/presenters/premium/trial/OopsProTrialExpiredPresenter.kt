/*
 * Forwards the trial-expired screen's first attach and its back and retry clicks to the view
 * state, each as a coroutine on the presenter's scope, while dismissal is ignored.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.login.OopsProTrialExpiredView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class OopsProTrialExpiredPresenter : MvpPresenter<OopsProTrialExpiredView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Moxy calls onFirstViewAttach only for the first view attached, so initView is requested
        // once per presenter.
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    // Intentionally does nothing.
    fun onDismiss() {}

    fun onRetryButtonClicked() {
        presenterScope.launch {
            viewState.retry()
        }
    }
}
