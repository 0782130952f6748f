package com.server.auditor.ssh.client.checkout

import com.server.auditor.ssh.client.team.repository.CheckoutApiClient
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

/**
 * Requests the checkout page of the team plan and tells the listener how it went: the page's
 * address, a refusal with the server's message (a conflict meaning the account already has an
 * active subscription), or a timeout, network or unknown error.
 */
class CheckoutUrlRequester(private val apiClient: CheckoutApiClient, private val listener: Listener) {

    interface Listener {
        fun onRequestCheckoutPageUrlObtained(url: String)
        fun onRequestCheckoutPageUrlFailed(errorMessage: String)
        fun onRequestCheckoutPageUrlActiveSubscriptionError(errorMessage: String)
        fun onRequestCheckoutPageUrlTimeoutError()
        fun onRequestCheckoutPageUrlNetworkError()
        fun onRequestCheckoutPageUrlUnknownError()
    }

    suspend fun requestCheckoutUrl() {
        val response = try {
            apiClient.requestCheckoutPageUrl()
        } catch (e: SocketTimeoutException) {
            listener.onRequestCheckoutPageUrlTimeoutError()
            return
        } catch (e: IOException) {
            listener.onRequestCheckoutPageUrlNetworkError()
            return
        }
        val body = response?.body()
        when {
            response == null -> listener.onRequestCheckoutPageUrlUnknownError()
            response.isSuccessful && body != null -> listener.onRequestCheckoutPageUrlObtained(body.url)
            response.code() == HttpURLConnection.HTTP_CONFLICT ->
                listener.onRequestCheckoutPageUrlActiveSubscriptionError(response.errorBody()?.string().orEmpty())
            response.code() in 400..499 -> listener.onRequestCheckoutPageUrlFailed(response.errorBody()?.string().orEmpty())
            else -> listener.onRequestCheckoutPageUrlUnknownError()
        }
    }
}
