/*
 * Commands for the desktop apps offer. Button states, the e-mail sending state and the errors are
 * replayed to a recreated view. The copied link notice and closing run once.
 */
package com.server.auditor.ssh.client.login

import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The desktop apps offer at the end of back up and sync, driven by BackUpAndSyncDesktopPromoScreenPresenter.
 */
interface BackUpAndSyncDesktopPromoView : MvpView {
    @AddToEndSingle
    fun initView()

    @AddToEndSingle
    fun setButtonState(state: ProgressButton.ButtonState)

    @AddToEndSingle
    fun setEmailButtonState(state: ProgressButton.ButtonState)

    @OneExecution
    fun showDownloadLinkCopied()

    @AddToEndSingle
    fun showEmailSending()

    /**
     * Each error method keeps its own latest call, so after a timeout and then a network error
     * both are replayed, timeout first.
     */
    @AddToEndSingle
    fun showTimeoutError()

    @AddToEndSingle
    fun showNetworkError()

    @AddToEndSingle
    fun showUnknownError()

    @AddToEndSingle
    fun showErrorMessage(message: String)

    @OneExecution
    fun closeScreen()
}
