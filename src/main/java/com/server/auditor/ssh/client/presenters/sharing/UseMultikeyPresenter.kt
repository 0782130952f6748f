/*
 * Initializes the multikey info view on first attach and passes the share button tap straight to
 * the view to start sharing.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.login.sharing.MultikeyInfoContract
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class UseMultikeyPresenter : MvpPresenter<MultikeyInfoContract>() {

    fun onShareButtonClicked() {
        presenterScope.launch {
            viewState.startSharingProcess()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }
}
