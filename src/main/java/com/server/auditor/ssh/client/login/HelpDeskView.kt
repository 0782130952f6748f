/*
 * Declares the help screen's actions: feedback links, community pages, documentation, and a
 * feature request board that opens with or without a token.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Sets the interface default, so each method without its own annotation runs once and is not
 * replayed.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface HelpDeskView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initView()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFeatureRequestButtonEnabled(enabled: Boolean)

    fun showEmailClientUnavailable()
    fun showNetworkError()
    fun shareLinkToTermius()
    fun openTermiusBlog()
    fun openFacebookPage()
    fun openTwitterPage()
    fun openBugReport(email: String)
    fun openChangelog()
    fun openTermiusDocumentation()
    fun openOpenSourceLibraries()
    /**
     * Takes the token the board page is opened with. openUnauthorizedProductBoardPage opens the
     * page without a token.
     */
    fun openAuthorizedProductBoardPage(jwtToken: String)
    fun openUnauthorizedProductBoardPage()
    fun openTeamFeatureRequestPage()
}
