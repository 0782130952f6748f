/*
 * Runs the desktop promo screen for back up and sync. Each view event starts a coroutine in
 * presenterScope, which updates the screen through viewState. The copy-link button goes to
 * DoneState, then returns to NormalState through onDownloadLinkCopied after 500 ms or through
 * onDownloadLinkNotCopied at once. Sending the link by email puts the email button in LoadingState
 * and hands the request to a PromoEmailSender. The sender reports back through the Callback
 * methods here, and each of them returns the email button to NormalState; most also show an error.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.interactors.PromoEmailSender
import com.server.auditor.ssh.client.repositories.SendBackUpAndSyncPromoEmailRepository
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.login.BackUpAndSyncDesktopPromoView
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncDesktopPromoScreenPresenter : MvpPresenter<BackUpAndSyncDesktopPromoView>(), PromoEmailSender.Callback {

    companion object {
        /**
         * Time limit in milliseconds for the email send. When it passes, withTimeout throws
         * TimeoutCancellationException, and as a CancellationException it ends the launched
         * coroutine without crashing.
         */
        private const val EMAIL_DELAY = 3000L
        /**
         * Pause in milliseconds before the copy button falls back from DoneState to NormalState.
         */
        private const val BUTTON_DELAY = 500L
    }

    private val backUpManager: AnalyticsTracker = AnalyticsTracker.getInstance()
    /**
     * Passing this as the callback is how send results reach the override methods below.
     */
    private val emailSender = PromoEmailSender(SendBackUpAndSyncPromoEmailRepository(), this)


    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    fun onCopyDownloadLinkButtonClicked() {
        presenterScope.launch {
            backUpManager.copyDownloadLink()
            viewState.setButtonState(ProgressButton.ButtonState.DoneState)
            viewState.showDownloadLinkCopied()
        }
    }

    override fun onFirstViewAttach() {
        // Moxy calls this once for the first attached view, so start and initView are not repeated
        // when the view is recreated.
        super.onFirstViewAttach()
        backUpManager.start()
        viewState.initView()
    }

    fun onDownloadLinkCopied() {
        presenterScope.launch {
            delay(BUTTON_DELAY)
            viewState.setButtonState(ProgressButton.ButtonState.NormalState)
        }
    }

    fun onDownloadLinkNotCopied() {
        presenterScope.launch {
            viewState.setButtonState(ProgressButton.ButtonState.NormalState)
        }
    }

    fun onSendLinkViaEmailButtonClicked() {
        presenterScope.launch {
            // The view shows sending and the loading state before the request runs.
            backUpManager.prepareEmail()
            viewState.showEmailSending()
            viewState.setEmailButtonState(ProgressButton.ButtonState.LoadingState)
            // withTimeout can only stop the send at a suspension point; a blocking call inside
            // runs past the limit.
            withTimeout(EMAIL_DELAY) {
                emailSender.sendLinkViaEmail()
            }
        }
    }

    fun onSystemBackButtonPressed() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    override fun onSendBackUpAndSyncPromoEmailTimeoutError() {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.NormalState)
            viewState.showTimeoutError()
        }
    }

    override fun onSendBackUpAndSyncPromoEmailNetworkError() {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.NormalState)
            viewState.showNetworkError()
        }
    }

    override fun onSendBackUpAndSyncPromoEmailUnknownError() {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.NormalState)
            viewState.showUnknownError()
        }
    }

    override fun onSendBackUpAndSyncPromoEmailFailed(errorMessage: String) {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.NormalState)
            viewState.showErrorMessage(errorMessage)
        }
    }

    override fun onSendBackUpAndSyncPromoEmailSuccess() {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.NormalState)
        }
    }

    /**
     * The seconds value is not shown; only the email button is reset.
     */
    override fun onSendBackUpAndSyncPromoEmailThrottled(seconds: Int) {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.NormalState)
        }
    }
}
