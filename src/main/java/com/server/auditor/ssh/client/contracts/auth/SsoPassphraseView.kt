package com.server.auditor.ssh.client.contracts.auth

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The screen that explains the encryption passphrase before single sign-on sign-up, driven by
 * PassphraseExplanationPresenter.
 */
interface SsoPassphraseView : MvpView {
    @AddToEndSingle
    fun initView()

    @AddToEndSingle
    fun initActionBar()

    @OneExecution
    fun openLearnMoreLink()

    @OneExecution
    fun navigateToSignUpScreen(
        email: String,
        firebaseToken: String,
        authType: Int,
        featureType: Int,
        needSyncKeysAndPasswords: Boolean
    )

    @OneExecution
    fun navigateUp()
}
