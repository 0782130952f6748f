/*
 * Commands for the quick import promo screen. The message and the states of the email and copy
 * buttons are kept in Moxy's view state, so a recreated screen shows them again. The link-copied
 * notice and closing run once and are not repeated.
 */
package com.server.auditor.ssh.client.views.promo

import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/** The quick import screen, driven by QuickImportDesktopPromoScreenPresenter. */
interface PromoScreenView : MvpView {
    @AddToEndSingle
    fun showInitialState()

    @AddToEndSingle
    fun showPromoMessage(message: QuickImportDesktopPromoScreenPresenter.PromoMessage)

    @AddToEndSingle
    fun setEmailButtonState(state: ProgressButton.ButtonState)

    @AddToEndSingle
    fun setCopyButtonState(state: ProgressButton.ButtonState)

    @OneExecution
    fun showLinkCopiedState()

    @OneExecution
    fun closeScreen()
}
