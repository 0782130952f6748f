/*
 * Commands for the team trial screen that invites colleagues by email or by link and shows the
 * two-factor setting. Closing, copying the invitation link and error snackbars run once.
 * Everything else, including the throttling, connection and two-factor switch states, is kept in
 * the view state and replayed to a reattached view, the last call of each.
 */
package com.server.auditor.ssh.client.views.teamtrial

import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteMemberItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface InviteColleaguesView : MvpView {
    fun initView()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onCloseClicked()
    fun selectDefaultRole(index: Int)
    fun updateInviteButtonState(isMemberInviteEnabled: Boolean)
    fun clearInviteField()
    fun updateInvitingMembersList(list: List<InviteMemberItem>)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun copyInvitationLink(linkUrl: String)
    fun resetInvitationLinkButton()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorSnackBar(errorMessage: String)
    fun showInternetAvailable()
    fun showThrottlingError(seconds: Int)
    fun showTeamInvitationLinkUnknownError()
    fun startTwoFaSpinner()
    fun stopTwoFaSpinner()
    /**
     * Enabling and disabling are separate commands, so the view state holds the last call of each;
     * the one made later is replayed last and wins.
     */
    fun enable2faSwitcher()
    fun disable2faSwitcher()
    fun set2faSwitcherChecked()
    fun set2faSwitcherUnchecked()
    fun show2faErrorSection()
    fun hide2faErrorSection()
}
