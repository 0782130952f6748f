/*
 * Commands for the screen that creates a biometric key. All commands except the documentation link
 * and the success finish are kept in Moxy's view state, and the last call of each is replayed to a
 * newly attached view.
 */
package com.server.auditor.ssh.client.views.biometric.create

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface BiometricKeyView : MvpView {
    fun initView()
    fun setGenerateButtonEnabled(enabled: Boolean)
    fun setBiometricUnavailableWarningVisible(visible: Boolean)
    fun showProgress()
    fun hideProgress()
    fun showEmptyAliasError()
    fun showKeyAlreadyExistsError()
    fun showNotSupportedError()
    @OneExecution
    fun openDocumentationLink()
    @OneExecution
    fun finishWithSuccess()
}
