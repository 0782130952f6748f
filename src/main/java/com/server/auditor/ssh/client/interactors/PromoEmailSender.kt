package com.server.auditor.ssh.client.interactors

import com.server.auditor.ssh.client.repositories.SendBackUpAndSyncPromoEmailRepository
import com.server.auditor.ssh.client.repositories.SendBackUpAndSyncPromoEmailRepository.SendResult

/** Asks the account service to mail the desktop download link to the account's e-mail; the outcome goes to the callback. */
class PromoEmailSender(
    private val repository: SendBackUpAndSyncPromoEmailRepository,
    private val callback: Callback
) {
    suspend fun sendLinkViaEmail() {
        when (val result = repository.sendBackUpAndSyncPromoEmail()) {
            SendResult.Success -> callback.onSendBackUpAndSyncPromoEmailSuccess()
            is SendResult.Failed -> callback.onSendBackUpAndSyncPromoEmailFailed(result.message)
            is SendResult.ThrottlingError -> callback.onSendBackUpAndSyncPromoEmailThrottled(result.seconds)
            SendResult.NetworkError -> callback.onSendBackUpAndSyncPromoEmailNetworkError()
            SendResult.Cancelled -> callback.onSendBackUpAndSyncPromoEmailTimeoutError()
            is SendResult.Error, SendResult.Unknown -> callback.onSendBackUpAndSyncPromoEmailUnknownError()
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
}
