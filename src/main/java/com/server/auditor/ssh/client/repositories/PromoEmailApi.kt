/*
 * Requests the quick-import promo e-mail on the IO context and maps each outcome onto the
 * back-up-and-sync e-mail's SendResult.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.repositories.SendBackUpAndSyncPromoEmailRepository.SendResult
import java.io.IOException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

/** Asks the account service to mail the desktop download link for a quick import; outcomes as the back-up-and-sync e-mail's. */
class PromoEmailApi {
    suspend fun sendQuickImportPromoEmail(): SendResult {
        // Without a stored account key no request is made and the result is Unknown.
        val restInterface = ServiceLocator.instance.apiClient.authRestInterfaceForStoredKey ?: return SendResult.Unknown
        return try {
            val result = withContext(ServiceLocator.instance.ioScope) { SendQuickImportPromoEmailCall(restInterface)() }
            // Error answers go through a new SendBackUpAndSyncPromoEmailRepository, so both
            // e-mails share one error mapping.
            if (result.isSuccessful) SendResult.Success else SendBackUpAndSyncPromoEmailRepository().mapErrorResponse(result)
        } catch (e: TimeoutCancellationException) {
            // This catch sits ahead of the general Exception one, so a timeout ends as Cancelled
            // rather than Error.
            SendResult.Cancelled
        } catch (e: IOException) {
            SendResult.NetworkError
        } catch (e: Exception) {
            SendResult.Error(e)
        }
    }
}
