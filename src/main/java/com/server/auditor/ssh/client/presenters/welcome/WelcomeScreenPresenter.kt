/*
 * Runs an onboarding slide carousel and decides where the flow ends. The view reports slide
 * changes through onSlideSelected, which is the only place currentSlide is updated. Back and next
 * only ask the view to move through setCurrentSlide and wait for that callback. The launch
 * parameter "android_welcome_screen_V3" picks the ending. With "NextToPickYourSetup", next, skip
 * and swipe open the pick-your-setup screen and login is hidden. Any other value, or no value,
 * opens the onboarding end and shows login.
 */
package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.views.onboarding.welcome.WelcomeScreenView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class WelcomeScreenPresenter(private val launchParams: Map<String, String>?)
    : MvpPresenter<WelcomeScreenView>() {

    private val analytics: AnalyticsTracker = AnalyticsTracker.getInstance()

    private var lastSlideReached = false

    /**
     * Updated only in onSlideSelected, so it reflects what the view last reported rather than what
     * was requested.
     */
    private var currentSlide = 0

    private var slides: List<Int> = getDefaultSlides()

    private fun showFinalScreen() {
        viewState.showFinalScreen()
    }

    /**
     * Returns null when launchParams is null or has no such key. Null never equals
     * "NextToPickYourSetup", so callers take the default branch.
     */
    private fun readVariant(): String? {
        val config = launchParams
        return config?.get("android_welcome_screen_V3")
    }

    private fun getDefaultSlides() : List<Int> {
        return slideOrder
    }

    private fun trackPathChoice() {
        analytics.trackPathChoiceStarted()

        if (readVariant() == "NextToPickYourSetup") {
            analytics.trackNextToPickYourSetup()
        } else {
            analytics.trackWelcomeComplete()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            this@WelcomeScreenPresenter.trackPathChoice()
            viewState.initViews()
            viewState.setSlides(slides)
            viewState.updateCurrentSlide(currentSlide)
            viewState.setLoginVisible(readVariant() != "NextToPickYourSetup")
        }

    }

    fun onBackPressed() {
        presenterScope.launch {
            // On the first slide, back leaves through the final screen instead of moving.
            if (currentSlide > 0) {
                viewState.setCurrentSlide(currentSlide - 1)
            } else {
                showFinalScreen()
            }
        }
    }

    fun onLoginPressed() {
        presenterScope.launch {
            viewState.updateCurrentSlide(currentSlide)
            viewState.openLoginScreen()
        }
    }

    fun onNextButtonPressed() {
        presenterScope.launch {
            viewState.hideSkipButton()

            // With the three default slides, lastIndex is 2. At index 2 the flow ends; at index 0
            // or 1 the next index is requested.
            if (currentSlide == slides.lastIndex) {
                viewState.updateCurrentSlide(currentSlide)
                if (readVariant() != "NextToPickYourSetup") {
                    viewState.openOnboardingEnd()
                } else viewState.openPickYourSetupScreen()
            } else {
                // An index outside 0 until lastIndex, such as a negative value, requests no move.
                if (currentSlide in 0 until slides.lastIndex)
                    viewState.setCurrentSlide(currentSlide + 1)
            }
        }
    }

    fun onSkipPressed() {
        presenterScope.launch {
            if (readVariant() != "NextToPickYourSetup") {
                viewState.openOnboardingEnd()
            } else viewState.openPickYourSetupScreen()
        }
    }

    fun onSlideSelected(slideIndex: Int) {
        presenterScope.launch {
            analytics.trackSlideSelected(slideIndex)
            currentSlide = slideIndex
            viewState.updateSlideSelection(slideIndex)

            // slideIndex is stored without a range check, so later comparisons use whatever the
            // view reports.
            if (slideIndex == slides.lastIndex)
                lastSlideReached = true
        }
    }

    fun onSwipeRightToLeftDetected() {
        presenterScope.launch {
            // On any slide but the last, this swipe does nothing here.
            if (currentSlide == slides.lastIndex) {
                if (readVariant() != "NextToPickYourSetup") {
                    viewState.openOnboardingEnd()
                } else viewState.openPickYourSetupScreen()
            }
        }
    }

    companion object {
        @JvmField
        var flowName: String = "onboarding"

        /**
         * These values are passed unchanged to the view through setSlides, in this order.
         */
        private val slideOrder = listOf(
                3,
                4,
                2
        )
    }
}
