/*
 * Presenter for the screen that explains the passphrase before single sign-on sign-up. On first
 * attach it sends a screen-view analytics event and then initializes the view. Its button handlers
 * only forward to the view. Of the constructor values, only authType is used here, for analytics;
 * all five are passed unchanged to sign-up navigation.
 */
package com.server.auditor.ssh.client.presenters.auth.sso

import com.server.auditor.ssh.client.contracts.auth.SsoPassphraseView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PassphraseExplanationPresenter(
    private val emailKey: String,
    private val firebaseTokenKey: String,
    private val authType: Int,
    private val featureType: Int,
    private val needSyncKeysAndPasswords: Boolean
) : MvpPresenter<SsoPassphraseView>() {
    private val storage = AnalyticsTracker.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // authType is first mapped to the tracker's own auth-method value, and initView runs
            // after the event call.
            val authMethod = storage.toAnalyticsAuthType(authType)
            storage.sendPassphraseExplanationScreenViewed(authMethod)
            viewState.initView()
        }
    }

    fun onPassphraseLearnMoreButtonClicked() {
        presenterScope.launch {
            viewState.openLearnMoreLink()
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            viewState.navigateToSignUpScreen(emailKey, firebaseTokenKey, authType, featureType, needSyncKeysAndPasswords)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }
}
