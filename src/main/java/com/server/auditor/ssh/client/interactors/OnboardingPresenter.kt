package com.server.auditor.ssh.client.interactors

import com.server.auditor.ssh.client.onboarding.OnboardingData
import com.server.auditor.ssh.client.repositories.OnboardingInteractor

/**
 * Fills the feature onboarding screen with the page of the feature that opened it.
 */
class OnboardingPresenter(
    private val view: OnboardingPresenterView,
    private val interactor: OnboardingInteractor
) {

    interface OnboardingPresenterView {
        fun bindOnboardingPage(content: OnboardingData)
    }

    fun loadOnboardingContent(featureType: Int) {
        view.bindOnboardingPage(interactor.getOnboardingData(featureType))
    }
}
