/*
 * One class serves two promo e-mails: each public constructor fixes the request as a suspend
 * lambda and sets just one receiver, leaving the other null. sendLinkViaEmail answers to Callback
 * and sendPromoEmail to PromoEmailListener, and either returns before sending when its receiver is
 * null, so only the method matching the constructor does anything. Both map every SendResult case
 * to one receiver call.
 */
package com.server.auditor.ssh.client.interactors

import com.server.auditor.ssh.client.repositories.PromoEmailApi
import com.server.auditor.ssh.client.repositories.SendBackUpAndSyncPromoEmailRepository
import com.server.auditor.ssh.client.repositories.SendBackUpAndSyncPromoEmailRepository.SendResult

/** Asks the account service to mail the desktop download link to the account's e-mail; the outcome goes to the callback. */
class PromoEmailSender private constructor(
    private val send: suspend () -> SendResult,
    private val callback: Callback?,
    private val listener: PromoEmailListener?
) {
    /**
     * The backup-and-sync e-mail; use sendLinkViaEmail with this one.
     */
    constructor(repository: SendBackUpAndSyncPromoEmailRepository, callback: Callback) :
        this({ repository.sendBackUpAndSyncPromoEmail() }, callback, null)

    /** The quick import's link. */
    constructor(api: PromoEmailApi, listener: PromoEmailListener) : this({ api.sendQuickImportPromoEmail() }, null, listener)

    suspend fun sendLinkViaEmail() {
        // Checked before send(), so a sender built for the other e-mail makes no request at all.
        val callback = callback ?: return
        when (val result = send()) {
            SendResult.Success -> callback.onSendBackUpAndSyncPromoEmailSuccess()
            is SendResult.Failed -> callback.onSendBackUpAndSyncPromoEmailFailed(result.message)
            is SendResult.ThrottlingError -> callback.onSendBackUpAndSyncPromoEmailThrottled(result.seconds)
            SendResult.NetworkError -> callback.onSendBackUpAndSyncPromoEmailNetworkError()
            // A cancelled request is reported as a timeout, and Error and Unknown below both as an
            // unknown error.
            SendResult.Cancelled -> callback.onSendBackUpAndSyncPromoEmailTimeoutError()
            is SendResult.Error, SendResult.Unknown -> callback.onSendBackUpAndSyncPromoEmailUnknownError()
        }
    }

    suspend fun sendPromoEmail() {
        // Same guard as above, for the quick-import listener.
        val listener = listener ?: return
        when (val result = send()) {
            SendResult.Success -> listener.onSendQuickImportPromoEmailSuccess()
            is SendResult.Failed -> listener.onSendQuickImportPromoEmailFailed(result.message)
            is SendResult.ThrottlingError -> listener.onSendQuickImportPromoEmailThrottled(result.seconds)
            SendResult.NetworkError -> listener.onSendQuickImportPromoEmailNetworkError()
            SendResult.Cancelled -> listener.onSendQuickImportPromoEmailTimeoutError()
            is SendResult.Error, SendResult.Unknown -> listener.onSendQuickImportPromoEmailUnknownError()
        }
    }

    interface Callback {
        fun onSendBackUpAndSyncPromoEmailSuccess()
        fun onSendBackUpAndSyncPromoEmailFailed(errorMessage: String)
        fun onSendBackUpAndSyncPromoEmailThrottled(seconds: Int)
        fun onSendBackUpAndSyncPromoEmailNetworkError()
        fun onSendBackUpAndSyncPromoEmailTimeoutError()
        fun onSendBackUpAndSyncPromoEmailUnknownError()
    }

    interface PromoEmailListener {
        fun onSendQuickImportPromoEmailSuccess()
        fun onSendQuickImportPromoEmailFailed(errorMessage: String)
        /**
         * retryAfter receives the seconds carried by the throttling result.
         */
        fun onSendQuickImportPromoEmailThrottled(retryAfter: Int)
        fun onSendQuickImportPromoEmailNetworkError()
        fun onSendQuickImportPromoEmailTimeoutError()
        fun onSendQuickImportPromoEmailUnknownError()
    }
}
