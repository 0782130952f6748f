/*
 * Commands for the onboarding welcome slides. Slide setup and state calls are kept in the view
 * state, so a recreated screen shows the same slide and buttons. The three navigation commands run
 * once only, so a screen that attaches again does not navigate a second time.
 */
package com.server.auditor.ssh.client.views.onboarding.welcome

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface WelcomeScreenView : MvpView {
    fun initViews()
    fun setSlides(slides: List<Int>)
    fun updateCurrentSlide(slide: Int)
    fun setCurrentSlide(slide: Int)
    fun updateSlideSelection(slide: Int)
    fun setLoginVisible(visible: Boolean)
    fun hideSkipButton()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openLoginScreen()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openOnboardingEnd()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPickYourSetupScreen()
    fun showFinalScreen()
}
