/*
 * Drives a short progress animation screen. On first attach the view is set up and its animation
 * started. When the view reports that the animation ended, the presenter waits 250 ms before
 * telling it the animation is finished.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.login.BackUpAndSyncProgressView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncProgressScreenPresenter : MvpPresenter<BackUpAndSyncProgressView>() {

    companion object {
        private const val ANIMATION_DELAY = 250L
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.startAnimation()
    }

    fun onAnimationStart() {
    }

    fun onAnimationEnd() {
        presenterScope.launch {
            delay(ANIMATION_DELAY)
            viewState.onAnimationFinished()
        }
    }
}
