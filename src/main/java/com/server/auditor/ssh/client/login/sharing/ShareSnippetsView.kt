/*
 * Declares a snippet picker for sharing, with all commands kept.
 */
package com.server.auditor.ssh.client.login.sharing

import com.server.auditor.ssh.client.models.SnippetItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ShareSnippetsView : MvpView {
    /**
     * Takes the number of snippets counted for the subtitle.
     */
    fun updateSubtitles(snippetCount: Int)
    fun navigateBack()
    /**
     * Passes the ids of the chosen snippets.
     */
    fun navigateSnippetSharingProcessScreen(snippetIds: LongArray)
    fun initViews(snippets: List<SnippetItem>)
}
