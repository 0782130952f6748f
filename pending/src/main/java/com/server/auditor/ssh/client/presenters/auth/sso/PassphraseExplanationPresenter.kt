package com.server.auditor.ssh.client.presenters.auth.sso

import com.server.auditor.ssh.client.contracts.auth.SsoPassphraseView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PassphraseExplanationPresenter(
    private val email: String,
    private val firebaseToken: String,
    private val authType: Int,
    private val requestId: Int,
    private val useStoredKey: Boolean
) : MvpPresenter<SsoPassphraseView>() {
    private val storage = AnalyticsTracker.getInstance()

    /**
     * Moxy calls this once per presenter, so the screen-viewed event is not sent again when the
     * view is recreated.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // The analytics event is sent before the view is initialised.
            val authMethod = storage.toAnalyticsAuthType(authType)
            storage.sendPassphraseExplanationScreenViewed(authMethod)
            viewState.initView()
        }
    }

    fun onPassphraseLearnMoreButtonClicked() {
        presenterScope.launch {
            viewState.openLearnMoreAboutPassphrase()
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            // Passes every constructor argument unchanged to the passphrase screen.
            viewState.navigateToPassphraseScreen(email, firebaseToken, authType, requestId, useStoredKey)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }
}
