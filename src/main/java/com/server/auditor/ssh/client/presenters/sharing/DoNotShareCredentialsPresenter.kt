/*
 * Drives its view through viewState: it sets the view up when the view first attaches, and it
 * starts the sharing process when the share button is pressed.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.views.sharing.DoNotShareCredentialsView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class DoNotShareCredentialsPresenter : MvpPresenter<DoNotShareCredentialsView>() {

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onShareButtonClicked() {
        presenterScope.launch {
            viewState.startSharingProcess()
        }
    }
}
