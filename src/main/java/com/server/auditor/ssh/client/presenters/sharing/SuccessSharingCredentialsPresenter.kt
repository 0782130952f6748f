/*
 * Shows the success screen of a credentials-sharing flow and closes it after about one second or
 * on a close tap.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.login.sharing.SuccessSharingCredentialsView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SuccessSharingCredentialsPresenter(
    private val sharingMode: String,
    private val groupName: String,
    private val itemCount: Int
) : MvpPresenter<SuccessSharingCredentialsView>() {

    fun onCloseButtonPressed() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView(groupName, itemCount)
            // The mode string picks one of three layouts; any other value keeps only initView's
            // setup.
            when(sharingMode) {
                "credentials_sharing" -> viewState.setUIForSharedMode(groupName)
                "multikey" -> viewState.setUIForMultipleKeyMode(groupName)
                "no_credentials_sharing" -> viewState.setUIForNoSharedMode(groupName)
            }

            // Child of presenterScope, so it is cancelled with the presenter; a close tap within
            // the second still leaves this closeFlow call pending.
            launch {
                delay(1000)
                viewState.closeFlow()
            }
        }
    }
}
