/*
 * Runs a promo screen that offers a desktop download link, either sent by email or copied. Click
 * handlers record analytics, set button states on the view and, for email, start the sender. The
 * sender reports back through the listener callbacks, because it is built with this presenter as
 * its listener. Each callback returns the email button to idle and, except for throttling, shows a
 * matching message. Every view update runs in a coroutine in presenterScope.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.interactors.PromoEmailSender
import com.server.auditor.ssh.client.repositories.PromoEmailApi
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.views.promo.PromoScreenView
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import moxy.MvpPresenter
import moxy.presenterScope

class QuickImportDesktopPromoScreenPresenter : MvpPresenter<PromoScreenView>(), PromoEmailSender.PromoEmailListener {

    companion object {
        private const val EMAIL_MILISECONDS_BEFORE_LOADING = 3000L
    }

    /**
     * These are the messages the view can show after an email attempt, and CustomError carries the
     * sender's own error text.
     */
    sealed class PromoMessage {
        object TimeoutErrorMessage : PromoMessage()
        object NetworkErrorMessage : PromoMessage()
        object UnknownErrorMessage : PromoMessage()
        object EmailSentMessage : PromoMessage()
        data class CustomError(val errorMessage: String) : PromoMessage()
    }

    /**
     * This analytics tracker records the email and copy clicks.
     */
    private val preferences: AnalyticsTracker = AnalyticsTracker.getInstance()
    private val emailSender: PromoEmailSender = PromoEmailSender(
            PromoEmailApi(),
            this
    )

    /**
     * Moxy calls this only for the first attached view, so a view that re-attaches is not reset to
     * the initial state.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInitialState()
    }

    fun onGetLinkViaEmailButtonClicked() {
        presenterScope.launch {
            preferences.trackGetLinkViaEmailClicked()
            // The loading state is shown before sending starts; the listener callbacks below then
            // change the button, and tell of the sent mail or its failure, once the sender reports.
            viewState.setEmailButtonState(ProgressButton.ButtonState.LoadingState)
            // Sending is abandoned if it takes longer than the timeout
            withTimeout(EMAIL_MILISECONDS_BEFORE_LOADING) {
                emailSender.sendPromoEmail()
            }
        }
    }

    /**
     * The copy button is marked done here, and onDownloadLinkCopied or onDownloadLinkNotCopied
     * later returns it to idle.
     */
    fun onCopyDownloadLinkButtonClicked() {
        presenterScope.launch {
            preferences.trackDownloadLinkCopied()
            viewState.setCopyButtonState(ProgressButton.ButtonState.DoneState)
            viewState.showLinkCopiedState()
        }
    }

    fun onDownloadLinkCopied() {
        presenterScope.launch {
            // The 500 ms pause keeps the done state visible briefly before the button turns idle
            // again.
            delay(500)
            viewState.setCopyButtonState(ProgressButton.ButtonState.IdleState)
        }
    }

    /**
     * When copying fails, the button goes straight back to idle with no pause.
     */
    fun onDownloadLinkNotCopied() {
        presenterScope.launch {
            viewState.setCopyButtonState(ProgressButton.ButtonState.IdleState)
        }
    }

    fun onCloseButtonClicked() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    /**
     * The sender's error text reaches the view unchanged, wrapped in CustomError.
     */
    override fun onSendQuickImportPromoEmailFailed(errorMessage: String) {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.IdleState)
            viewState.showPromoMessage(PromoMessage.CustomError(errorMessage))
        }
    }

    override fun onSendQuickImportPromoEmailSuccess() {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.IdleState)
            viewState.showPromoMessage(PromoMessage.EmailSentMessage)
        }
    }

    /**
     * Throttling only resets the button, showing no message, and the retryAfter value is not
     * passed to the view.
     */
    override fun onSendQuickImportPromoEmailThrottled(retryAfter: Int) {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.IdleState)
        }
    }

    override fun onSendQuickImportPromoEmailTimeoutError() {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.IdleState)
            viewState.showPromoMessage(PromoMessage.TimeoutErrorMessage)
        }
    }

    override fun onSendQuickImportPromoEmailNetworkError() {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.IdleState)
            viewState.showPromoMessage(PromoMessage.NetworkErrorMessage)
        }
    }

    /**
     * Any failure the sender cannot classify ends here with the generic message.
     */
    override fun onSendQuickImportPromoEmailUnknownError() {
        presenterScope.launch {
            viewState.setEmailButtonState(ProgressButton.ButtonState.IdleState)
            viewState.showPromoMessage(PromoMessage.UnknownErrorMessage)
        }
    }
}
