/*
 * Receives results from the terminal's completion controller and drives the completion popup. A
 * non-empty result is posted to a terminal view, copied into the view model's list, handed to the
 * session renderer and shown in the popup; an empty result is handled as a dismissal. Choosing an
 * item through the adapter's filter writes into the session. For a command it writes the rest of
 * the command; for a snippet it erases the typed input and writes the snippet. Either way it then
 * cancels the controller. Match state, input length, position and the snippet flag are kept
 * between selection and dismissal, so dismissal can report them to analytics before resetting
 * them.
 */
package com.server.auditor.ssh.client.ssh.terminal

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.valmenex.terminal.view.TerminalView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.ssh.terminal.completion.CompletionAdapter
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.widget.ScrollableViewPager
import org.apache.commons.lang3.ArrayUtils
import terminal.emulator.core.TerminalKeys
import terminal.emulator.core.TerminalKey
import terminal.emulator.core.completion.CompletionOption
import terminal.emulator.core.completion.CompletionResult
import terminal.emulator.core.completion.CompletionController.CompletionResultListener

internal class CompletionCallback(
    private val activity: TerminalActivity,
    private val terminalFragment: TerminalFragment
) : CompletionResultListener {

    /**
     * Reported to analytics as the match state. It becomes "yes" only when a command item starts
     * with the typed input, and goes back to "no" after each dismissal.
     */
    private var matchState = "no"

    /**
     * Stays null until a matching command is inserted, and is cleared again by resetState.
     */
    private var inputLength: Int? = null
    private var position: Int? = null
    /**
     * Chooses between the snippet and command analytics events on dismissal. It is set on every
     * insertion, but resetState does not touch it.
     */
    private var isSnippet = false

    /**
     * Captures the input this result was computed for, so that a later selection cuts the inserted
     * suffix relative to that text.
     */
    private fun createCompletionItem(input: String): CompletionAdapter.Filter {
        return CompletionAdapter.Filter { position ->
            insertCompletionAt(activity, this, input, terminalFragment, position)
        }
    }

    /**
     * View.post runs this on the UI thread, where the popup, adapter and view can be touched.
     */
    private fun createResultRunnable(resultBundle: CompletionResult): Runnable {
        return Runnable { applyResultBundle(resultBundle, activity, this, terminalFragment) }

    }

    override fun onCompletionResult(resultBundle: CompletionResult) {
        if (!resultBundle.getCompletionList().isEmpty()) {
            // The runnable is posted through the pager's current page. The result itself is
            // applied to terminalFragment's view, and if the current page has no view the result
            // is dropped.
            val currentFragment =
                activity.terminalFragmentViewPagerAdapter.getTerminalFragment(
                    activity.findViewById<ScrollableViewPager>(R.id.terminal_view_pager).currentItem
                )

            val terminalView = currentFragment?.view?.findViewById<TerminalView>(R.id.terminalView)

            terminalView?.post(createResultRunnable(resultBundle))

        } else {
            onCompletionDismissed()
        }
    }

    override fun onCompletionDismissed() {
        // Once the activity is finishing, the popup and views are not touched.
        if (activity.isFinishing) {
            return
        }

        val completionPopup = activity.completionPopup
        // Analytics is sent only when a showing popup was actually dismissed, so a dismissal while
        // nothing is shown reports nothing.
        if (completionPopup.dismissIfShowing()) {
            if (isSnippet) {
                AnalyticsTracker.getInstance()
                    .trackSnippetCompletion(matchState, inputLength, position)
            } else {
                AnalyticsTracker.getInstance()
                    .trackCommandCompletion(matchState, inputLength, position)
            }
        }

        resetState()

        // If this fragment has no view, nothing is posted, and the list and renderer keep their
        // last result.
        val terminalView = terminalFragment.view?.findViewById<TerminalView>(R.id.terminalView)
        terminalView?.post(
            Runnable { resetCompletion(activity, terminalView) }
        )
    }

    private fun resetState() {
        matchState = "no"
        inputLength = null
        position = null
    }

    companion object {

        /**
         * These public wrappers only forward to the private implementations below.
         */
        fun insertCompletionAt(
            activity: TerminalActivity,
            completionCallback: CompletionCallback,
            input: String,
            terminalFragment: TerminalFragment,
            position: Int
        ) {
            insertCompletion(activity, completionCallback, input, terminalFragment, position)
        }

        fun applyResultBundle(
            resultBundle: CompletionResult,
            activity: TerminalActivity,
            callback: CompletionCallback,
            terminalFragment: TerminalFragment
        ) = applyCompletionResult(resultBundle, activity, callback, terminalFragment)

        fun resetCompletion(activity: TerminalActivity, terminalView: TerminalView) =
            clearCompletionView(activity, terminalView)

        private fun insertCompletion(
            activity: TerminalActivity,
            completionCallback: CompletionCallback,
            input: String,
            terminalFragment: TerminalFragment,
            position: Int
        ) {
            val completionDBAdapter = App.getInstance().completionDBAdapter
            // position indexes the adapter's current items, which are filled from the view model's
            // list in applyCompletionResult.
            val item = activity.completionAdapter.getItem(position)
            if (!item.isSnippet) {
                completionCallback.isSnippet = false

                val stringItem = item.toString()

                // Example: input "gi" and item "git" give index 0, so "t " is written. If the item
                // does not start with the input, nothing is written and the match state stays
                // "no", but the use counter is still incremented.
                val integerSkip = stringItem.indexOf(input)

                if (integerSkip == 0) {
                    val sendString = stringItem.substring(
                        integerSkip + input.length,
                        stringItem.length
                    ) + " "
                    val sendData = sendString.toCharArray()
                    terminalFragment.view!!
                        .findViewById<TerminalView>(R.id.terminalView).terminalSession?.writeInput(
                            sendData
                        )

                    completionCallback.matchState = "yes"
                    completionCallback.inputLength = input.length
                    completionCallback.position = position
                }

                // The database update runs on a new thread, so the selection handler does not wait
                // on it.
                Thread(
                    Runnable {
                        incrementUseCounter(
                            item,
                            completionDBAdapter
                        )
                    }
                ).start()
            } else {
                completionCallback.isSnippet = true
                val snippetDBAdapter = App.getInstance().snippetDBAdapter
                // The cast requires the snippet id to resolve to a SnippetDBModel; otherwise it
                // throws.
                val snippetById =
                    snippetDBAdapter.getItemByLocalId(item.snippetId.toLong()) as SnippetDBModel

                val delete = TerminalKeys.encode(TerminalKey.Key_BackSpace)

                // Erase the already typed input before inserting the snippet
                var sendData = CharArray(0)
                // One backspace encoding is added per typed character. For example, input "ls"
                // sends two backspaces, then the expression followed by a space.
                if (input.isNotEmpty()) {
                    var i = 0
                    while (i < input.length) {
                        sendData = ArrayUtils.addAll(sendData, *delete)
                        i++
                    }
                }

                val command = (snippetById.expression + " ").toCharArray()
                sendData = ArrayUtils.addAll(sendData, *command)

                terminalFragment.view!!
                    .findViewById<TerminalView>(R.id.terminalView).terminalSession?.writeInput(
                        sendData
                    )

                AnalyticsTracker.getInstance().trackSnippetInserted(
                    snippetById.isShared, snippetById.packageId
                )
            }
            // Both branches end by cancelling the controller, so no further results arrive for
            // this input.
            terminalFragment.view!!
                .findViewById<TerminalView>(R.id.terminalView).terminalSession?.completionController?.cancel()
        }

        private fun incrementUseCounter(
            completionOption: CompletionOption,
            helper: CompletionDBAdapter
        ) = updateUseCounter(
            completionOption, helper
        )

        /**
         * With a null id or no stored row, nothing changes. Otherwise the counter goes up by one,
         * the updated time is set to the current epoch milliseconds, and the row is written back.
         */
        private fun updateUseCounter(option: CompletionOption, helper: CompletionDBAdapter) {
            val completionId = option.id

            if (completionId != null) {
                val completionItemById = helper.getItemById(completionId)

                if (completionItemById != null) {
                    completionItemById.useCounter = completionItemById.useCounter + 1
                    completionItemById.updated = System.currentTimeMillis()
                    helper.editItemById(completionId, completionItemById.toContentValues())
                }
            }
        }

        private fun applyCompletionResult(
            completionResult: CompletionResult,
            activity: TerminalActivity,
            completionCallback: CompletionCallback,
            terminalFragment: TerminalFragment
        ) {
            val completionList = completionResult.getCompletionList()
            val input = completionResult.getInput()

            // The list object is kept and its contents replaced, so anything holding the list sees
            // the new options.
            activity.terminalActivityViewModel.completionList.clear()
            activity.terminalActivityViewModel.completionList.addAll(completionList)

            // The filter is set before refresh, so a selection from the refreshed list uses this
            // result's input.
            activity.completionAdapter.setFilter(completionCallback.createCompletionItem(input))

            val terminalSession =
                terminalFragment.view!!.findViewById<TerminalView>(R.id.terminalView).terminalSession

            val rendered = terminalSession?.renderer
            // The renderer receives the result and postInvalidate requests a redraw to show it.
            rendered?.applyResult(completionResult)
            terminalFragment.view!!.findViewById<TerminalView>(R.id.terminalView).postInvalidate()

            // The adapter gets the typed length, matching the length that insertion later cuts
            // from each item.
            activity.completionAdapter.setInputLength(input.length)
            activity.completionAdapter.refresh()

            // The popup is shown with the item count and anchored to this fragment's terminal
            // view.
            activity.completionPopup.show(
                completionList.size,
                terminalFragment.view!!.findViewById<TerminalView>(R.id.terminalView)
            )
        }

        /**
         * Undoes applyCompletionResult: it empties the list, hides the popup and passes null to
         * the renderer before the redraw. A null view skips only the renderer and redraw steps.
         */
        private fun clearCompletionView(activity: TerminalActivity, terminalView: TerminalView?) {
            activity.terminalActivityViewModel.completionList.clear()
            activity.completionAdapter.refresh()
            activity.completionPopup.dismiss()
            val terminalSession = terminalView?.terminalSession
            val rendered = terminalSession?.renderer
            rendered?.applyResult(null)

            terminalView?.postInvalidate()
        }
    }
}
