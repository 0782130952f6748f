package com.server.auditor.ssh.client.views.onboarding.welcome

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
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
    fun openLoginScreen()
    fun openOnboardingEnd()
    fun openPickYourSetupScreen()
    fun showFinalScreen()
}
