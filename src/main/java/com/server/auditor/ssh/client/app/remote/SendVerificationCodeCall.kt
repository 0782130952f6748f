/*
 * Exposes the verification-code request as an invokable suspend object; the caller gets the
 * unprocessed response and must check its status.
 */
package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

class SendVerificationCodeCall(val syncRestInterface: SyncRestInterface) {

    suspend operator fun invoke(): Response<CodeRepository.VerificationCodeResponse> {
        return syncRestInterface.requestSendingVerificationCode()
    }
}
