/*
 * Drives the screen shown after a team trial has been extended. On first attach, it sends the
 * trial and extra day counts to analytics and starts the confetti animation. The continue button
 * moves on to inviting colleagues.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExtendedView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.presenterScope

class TeamTrialSuccessfullyExtendedPresenter(
    private val trialDays: Int,
    private val extraDays: Int
) : BaseTeamTrialExpiredPresenter<TeamTrialExtendedView>() {

    private val tracker = AnalyticsTracker.getInstance()

    /**
     * Left empty, so this presenter adds no behaviour for the base class's expired-state hook.
     */
    override fun showExpiredState() {}

    override fun onFirstViewAttach() {
        // The base class's first-attach work runs before tracking and the animation.
        super.onFirstViewAttach()
        presenterScope.launch {
            tracker.trackTrialExtended(trialDays, extraDays)
            viewState.playConfettiAnimation()
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            viewState.navigateToInviteColleaguesScreen()
        }
    }
}
