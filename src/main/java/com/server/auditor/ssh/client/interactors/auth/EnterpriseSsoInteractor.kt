package com.server.auditor.ssh.client.interactors.auth

import com.server.auditor.ssh.client.repositories.auth.AuthTokenRepository
import com.server.auditor.ssh.client.repositories.auth.EnterpriseRepository
import com.server.auditor.ssh.client.repositories.auth.errorDetail
import java.io.IOException

/**
 * Enterprise single sign-on: finds the sign-on page of an e-mail's domain, then trades the page's
 * one-time code for the domain's sign-in token; the outcome of each step goes to [callback].
 */
class EnterpriseSsoInteractor(
    private val authTokenRepository: AuthTokenRepository,
    private val repository: EnterpriseRepository,
    private val callback: EnterpriseSsoCallback
) {
    interface EnterpriseSsoCallback {
        fun onSuccessDomainSsoAuthUrl(ssoAuthUrl: String)
        fun onInvalidEmailDomainSsoAuthUrl(errorMessage: String)
        fun onThrottledErrorDomainSsoAuthUrl(time: Int)
        fun onFailedDomainSsoAuthUrl(error: String)
        fun onNetworkExceptionDomainSsoAuthUrl()
        fun onUnexpectedErrorDomainSsoAuthUrl()
        fun onSuccessSsoDomainToken(token: String)
        fun onSuccessSsoDomainTokenNotExists()
        fun onSuccessSsoDomainTokenNotMigrated()
        fun onFailedSsoDomainToken(message: String)
        fun onNetworkExceptionSsoDomainToken()
        fun onUnexpectedErrorSsoDomainToken()
    }

    /** 400 means the e-mail's domain has no enterprise sign-on; 429 carries the seconds to wait. */
    suspend fun startEnterpriseSso(email: String) {
        try {
            val response = repository.requestAuthUrl(email)
            val body = response.body()
            when {
                response.isSuccessful && body != null -> callback.onSuccessDomainSsoAuthUrl(body.authUrl)
                response.code() == 400 -> callback.onInvalidEmailDomainSsoAuthUrl(errorDetail(response.errorBody()?.string()))
                response.code() == 429 -> callback.onThrottledErrorDomainSsoAuthUrl(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
                else -> callback.onFailedDomainSsoAuthUrl(errorDetail(response.errorBody()?.string()))
            }
        } catch (e: IOException) {
            callback.onNetworkExceptionDomainSsoAuthUrl()
        } catch (e: Exception) {
            callback.onUnexpectedErrorDomainSsoAuthUrl()
        }
    }

    /** No user in the answer: the domain has no account for this person; one without an encryption schema has not moved to enterprise sign-on yet. */
    suspend fun processEnterpriseSsoData(oneToken: String) {
        try {
            val response = authTokenRepository.requestToken(oneToken)
            val body = response.body()
            when {
                !response.isSuccessful || body == null -> callback.onFailedSsoDomainToken(errorDetail(response.errorBody()?.string()))
                body.user == null -> callback.onSuccessSsoDomainTokenNotExists()
                body.user.encryptionSchema.isEmpty() -> callback.onSuccessSsoDomainTokenNotMigrated()
                else -> callback.onSuccessSsoDomainToken(body.token)
            }
        } catch (e: IOException) {
            callback.onNetworkExceptionSsoDomainToken()
        } catch (e: Exception) {
            callback.onUnexpectedErrorSsoDomainToken()
        }
    }
}
