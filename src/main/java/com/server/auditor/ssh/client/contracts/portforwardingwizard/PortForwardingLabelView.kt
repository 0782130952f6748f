/*
 * Contract for the wizard's label step: titles and the Done state are replayed to a re-attached
 * view, while closing and finishing run once.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PortForwardingLabelView : MvpView {
    fun setTitles(titleResId: Int, defaultLabelResId: Int)
    fun setDoneEnabled(enabled: Boolean)
    @OneExecution
    fun close()
    @OneExecution
    fun finishWizard()
}
