package com.server.auditor.ssh.client.repositories.auth

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserAuthModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Signs in with e-mail and password over the REST API (the path taken when the account is not on
 * SRP yet) and turns the server's answer into a [LoginResult]; requests run on [dispatcher].
 */
class CredentialsRepository(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val gson: Gson
) {
    sealed class LoginResult {
        class Success(val value: AuthResponseModel) : LoginResult()
        class AuthyTokenError(val value: AuthyTokenErrorModel) : LoginResult()
        class MinimalVersionError(val value: MinimalVersionErrorModel) : LoginResult()
        object Cancelled : LoginResult()
        class Error(val value: String) : LoginResult()
        class Failure(val value: Exception) : LoginResult()
        object Unavailable : LoginResult()
        class RetryRequired(val value: Int?) : LoginResult()
        class AuthFailed(val value: String) : LoginResult()
    }

    /**
     * 400 carries either the one-time code's errors or a message, 401 and 403 a refusal, 426 the
     * lowest app version the server still takes, 429 the seconds to wait; 5xx and lost connections
     * mean the service is unavailable.
     */
    suspend fun login(model: UserAuthModel): LoginResult = withContext(dispatcher) {
        try {
            val response = apiClient.getDefaultAuthRestInterface().login(model)
            val body = response.body()
            val error = response.errorBody()?.string().orEmpty()
            when (response.code()) {
                200, 201 -> if (body != null) LoginResult.Success(body) else LoginResult.Unavailable
                400 -> {
                    val authy = gson.fromJson(error, AuthyTokenErrorModel::class.java)
                    if (authy?.isAuthyCode() == true) LoginResult.AuthyTokenError(authy) else LoginResult.Error(error)
                }
                401, 403 -> LoginResult.AuthFailed(error)
                426 -> LoginResult.MinimalVersionError(gson.fromJson(error, MinimalVersionErrorModel::class.java))
                429 -> LoginResult.RetryRequired(response.headers()["Retry-After"]?.toIntOrNull())
                in 500..599 -> LoginResult.Unavailable
                else -> LoginResult.Error(error)
            }
        } catch (e: CancellationException) {
            LoginResult.Cancelled
        } catch (e: IOException) {
            LoginResult.Unavailable
        } catch (e: Exception) {
            LoginResult.Failure(e)
        }
    }
}
