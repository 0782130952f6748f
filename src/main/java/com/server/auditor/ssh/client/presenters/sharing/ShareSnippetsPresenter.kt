/*
 * Presents the snippets whose ids arrive at construction for sharing. On first attach an
 * interactor loads them; it is built with the snippet repository, Dispatchers.IO and this
 * presenter as its callback, and onSnippetsFetched hands the list to the view. Back and cancel run
 * the share executor before leaving, while share forwards the ids.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.interactors.snippets.FetchSnippetItemsByIdArrayInteractor
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.repositories.ShareExecutor
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.login.sharing.ShareSnippetsView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ShareSnippetsPresenter(
    private val snippetIds: LongArray
) : MvpPresenter<ShareSnippetsView>(), FetchSnippetItemsByIdArrayInteractor.SnippetsCallback {


    private val snippetInteractor = FetchSnippetItemsByIdArrayInteractor(
        App.getInstance().snippetDBRepository,
        Dispatchers.IO,
        this
    )

    private val executor: ShareExecutor = ShareExecutor(AnalyticsTracker.getInstance())

    override fun onSnippetsFetched(snippets: List<SnippetItem>) {
        presenterScope.launch {
            viewState.initViews(snippets)
        }
    }

    /**
     * navigateBack is reached only after executor.execute() returns, and onCancelPressed follows
     * the same order.
     */
    fun onBackPressed() {
        presenterScope.launch {
            executor.execute()
            viewState.navigateBack()
        }
    }

    fun onCancelPressed() {
        presenterScope.launch {
            executor.execute()
            viewState.navigateBack()
        }
    }

    fun onSharePressed() {
        presenterScope.launch {
            // Does not call the executor; the same snippetIds array goes to the sharing process
            // screen.
            viewState.navigateSnippetSharingProcessScreen(snippetIds)
        }
    }


    override fun onFirstViewAttach() {
        presenterScope.launch {
            // The subtitle count is set only for two or more ids, so two ids give
            // updateSubtitles(2).
            if (snippetIds.size > 1)
                viewState.updateSubtitles(snippetIds.size)
            snippetInteractor.fetchSnippets(snippetIds)
        }
    }
}
