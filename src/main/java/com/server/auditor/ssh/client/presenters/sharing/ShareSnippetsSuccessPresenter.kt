/*
 * Runs a snippet or package share when the view first attaches, then drives the success screen
 * until it may close. The presenter passes itself to ShareSnippetsInteractor as the ShareCallback,
 * so onShareComplete sets animationFinished. Both onBackPressed and onShareAnimationFinished read
 * that flag before calling navigateDone. Once the animation ends, the success state shows for at
 * least one second, then the flag is polled until sharing is done.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.interactors.snippets.ShareSnippetsInteractor
import com.server.auditor.ssh.client.login.sharing.ShareSnippetsSuccessView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ShareSnippetsSuccessPresenter(
    private val snippetIds: LongArray,
    private val packagesIds: LongArray
) : MvpPresenter<ShareSnippetsSuccessView>(), ShareSnippetsInteractor.ShareCallback {

    /**
     * Set only by onShareComplete, so it turns true when the interactor reports sharing done, not
     * when an animation ends.
     */
    private var animationFinished = false

    /**
     * Built with Dispatchers.IO and this presenter as callback, so completion arrives through
     * onShareComplete.
     */
    private val sharingInteractor: ShareSnippetsInteractor = ShareSnippetsInteractor(
        App.getInstance().snippetDBRepository,
        App.getInstance().packageDBRepository,
        App.getInstance().syncServiceHelper,
        Dispatchers.IO,
        this
    )

    fun onBackPressed() {
        presenterScope.launch {
            // Until sharing completes, a back press does nothing.
            if (animationFinished) {
                viewState.navigateDone()
            }
        }
    }

    override fun onShareComplete() {
        animationFinished = true
    }

    fun onShareAnimationFinished() {
        presenterScope.launch {
            viewState.updateTitleSuccess()
            viewState.showCheckImage()
            // Example: if sharing completes at 1350 ms, polls at 1000, 1100, 1200 and 1300 ms fail
            // and the screen closes at about 1400 ms.
            delay(1000)
            // Wait until sharing has completed before closing
            while (!animationFinished) {
                delay(100)
            }
            viewState.navigateDone()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initViews()
            // Snippet ids take precedence, so package ids are shared only when there are no
            // snippet ids; with both empty no share call is made.
            if (snippetIds.isNotEmpty()) {
                sharingInteractor.shareSnippets(snippetIds)
            } else if (packagesIds.isNotEmpty()) {
                sharingInteractor.sharePackage(packagesIds)
            }
        }
    }
}
