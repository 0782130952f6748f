/*
 * Presenter for the credential-sharing view: on first attach it puts the view in its initial
 * state, and a share-button click only tells the view that sharing succeeded.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.login.credentials.ShareCredentialsView

import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class  ShareCredentialsPresenter : MvpPresenter<ShareCredentialsView>() {
    fun onShareButtonClicked() {
        presenterScope.launch {
            viewState.showShareSuccess()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.showInitial()
        }
    }
}
