/*
 * Declares the commands of the invitation link screen, with every command kept, errors included.
 */
package com.server.auditor.ssh.client.login.team

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface WhoIsInTermiusView : MvpView {
    fun initView()
    fun showNetworkError()
    fun showUnknownError()
    /**
     * Takes the number of seconds left before another try is allowed.
     */
    fun showThrottlingError(currentSecondsToTimeout: Int)
    fun showErrorSnackBar(errorMessage: String)
    fun copyInvitationLink(linkUrl: String)
    fun updateInvitationLinkSectionVisibility(isVisible: Boolean)
    fun resetInvitationLinkButton()
}
