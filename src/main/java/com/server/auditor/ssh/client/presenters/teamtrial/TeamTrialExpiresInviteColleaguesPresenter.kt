/*
 * Presenter for a screen with two actions. The done action ends the flow through the view, and
 * copying the invitation link only logs an analytics event. It keeps no state of its own.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiresInviteColleaguesView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamTrialExpiresInviteColleaguesPresenter : MvpPresenter<TeamTrialExpiresInviteColleaguesView>() {
    fun onDoneButtonClicked() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onCopyInvitationLinkButtonPressed() {
        presenterScope.launch {
            AnalyticsTracker.getInstance().logEvent(AnalyticsEvents.Action.INVITE_COLLEAGUES)
        }
    }
}
