/*
 * Drives the screen that asks the user to install Authy. On first attach it reports an analytics
 * event and then initializes the view. Each user action then maps to one view command, each
 * launched in the presenter's coroutine scope.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.login.InstallAuthyView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class InstallAuthyPresenter(
    private val token: String,
) : MvpPresenter<InstallAuthyView>() {
    private val settings = AnalyticsTracker.getInstance()

    override fun onFirstViewAttach() {
        presenterScope.launch {
            settings.reportInstallAuthyScreenShown()
            viewState.initView()
        }
    }

    fun onApproveButtonClicked() {
        presenterScope.launch {
            // The constructor token is used only here, handed on to the phone-number step.
            viewState.showEnterPhoneNumber(token)
        }
    }

    fun onInstructionsLinkClicked() {
        presenterScope.launch {
            viewState.openInstructionsLink()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }
}
