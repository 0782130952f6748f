package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The back up and sync progress animation, driven by BackUpAndSyncProgressScreenPresenter.
 */
interface BackUpAndSyncProgressView : MvpView {
    @AddToEndSingle
    fun initView()

    @OneExecution
    fun startAnimation()

    @OneExecution
    fun onAnimationFinished()
}
