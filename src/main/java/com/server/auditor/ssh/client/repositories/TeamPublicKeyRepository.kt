/*
 * Uploads a public key to the sync server and turns the HTTP outcome into a StorePublicKeyResult.
 * storePublicKey gets a null-serializing rest interface, runs the request on the network
 * dispatcher and sends non-2xx responses through mapErrorResponse. IOException becomes
 * NetworkError, while JSON parse failures and any other exception become UnknownError.
 * storePublicKeyBlocking exposes the same call to non-suspending callers.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.StorePublicKeyRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection

class TeamPublicKeyRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {
    /**
     * Only BadRequestError carries data: the first server message for each rejected field.
     */
    sealed class StorePublicKeyResult {
        object Success : StorePublicKeyResult()
        object Unauthorized : StorePublicKeyResult()
        object Forbidden : StorePublicKeyResult()
        data class BadRequestError(
            val publicKey: String? = null,
            val team: String? = null,
            val device: String? = null
        ) : StorePublicKeyResult()
        object NetworkError : StorePublicKeyResult()
        object UnknownError : StorePublicKeyResult()
    }

    /**
     * A 400 body is read as a JSON object of message arrays, e.g. {"team":["a","b"]} gives
     * BadRequestError(team="a") with publicKey and device null; missing or empty arrays also give
     * null.
     */
    private fun mapErrorResponse(response: Response<Void>): StorePublicKeyResult {
        return when (response.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                // An empty or non-object body makes JSONObject throw JSONException, which
                // storePublicKey turns into UnknownError.
                val jsonError = JSONObject(response.errorBody()?.string() ?: "")
                val publicKeyError = if (jsonError.has("public_key")) {
                    jsonError.getJSONArray("public_key")
                } else null
                val teamError = if (jsonError.has("team")) {
                    jsonError.getJSONArray("team")
                } else null
                val deviceError = if (jsonError.has("device")) {
                    jsonError.getJSONArray("device")
                } else null
                StorePublicKeyResult.BadRequestError(
                    publicKey = publicKeyError?.takeIf{ it.length() > 0 }?.getString(0),
                    team = teamError?.takeIf{ it.length() > 0 }?.getString(0),
                    device = deviceError?.takeIf{ it.length() > 0 }?.getString(0)
                )
            }
            HttpURLConnection.HTTP_UNAUTHORIZED ->
                StorePublicKeyResult.Unauthorized
            HttpURLConnection.HTTP_FORBIDDEN ->
                StorePublicKeyResult.Forbidden
            else ->
                StorePublicKeyResult.UnknownError
        }
    }

    suspend fun storePublicKey(
        publicKey: String
    ): StorePublicKeyResult {
        // With no interface available, no request is sent.
        val sri = restApiClientFactory.getNullSerializingRestInterface()
            ?: return StorePublicKeyResult.UnknownError

        return try {
            val requestBody = StorePublicKeyRequestBody(publicKey)
            val result = withContext(networkDispatcher) {
                sri.storePublicKey(requestBody)
            }
            // Any 2xx code counts as success.
            return when (result.isSuccessful) {
                true -> StorePublicKeyResult.Success
                else -> mapErrorResponse(result)
            }
        } catch (e: JSONException) {
            StorePublicKeyResult.UnknownError
        } catch (e: IOException) {
            StorePublicKeyResult.NetworkError
        } catch (e: Exception) {
            StorePublicKeyResult.UnknownError
        }
    }

    /**
     * Blocks the calling thread until the request and its mapping finish.
     */
    fun storePublicKeyBlocking(publicKey: String): StorePublicKeyResult {
        return runBlocking {
            return@runBlocking storePublicKey(publicKey)
        }
    }

    companion object {
    }
}
