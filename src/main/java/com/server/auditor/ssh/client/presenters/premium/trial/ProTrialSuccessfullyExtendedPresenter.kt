package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.login.ProTrialSuccessfullyExtendedView
import java.util.Calendar
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * The extended-until date is read only once, when the first view attaches, and handed to initView.
 */
class ProTrialSuccessfullyExtendedPresenter(
    private val extendedUntilDate: Calendar
) : MvpPresenter<ProTrialSuccessfullyExtendedView>() {

    private val settings = AnalyticsTracker.getInstance()

    /**
     * Dismissal takes no action; only the continue button asks the view to close the flow.
     */
    fun onDismissClicked() = Unit

    fun onContinueButtonClicked() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Runs once per presenter: records the trial success, then sets up the view before
        // starting the confetti.
        presenterScope.launch {
            settings.trackProTrialSuccess()

            viewState.initView(extendedUntilDate)
            viewState.playConfettiAnimation()
        }
    }
}
