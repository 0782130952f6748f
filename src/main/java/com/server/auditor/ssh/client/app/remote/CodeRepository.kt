/*
 * Makes one verification-code request and turns the response into a CodeResult. A successful
 * answer with a body yields its message, and 429 yields the server's retry times. Any other
 * failure yields the server's error message or a fallback naming the status, while network and
 * JSON parse failures become their own results.
 */
package com.server.auditor.ssh.client.app.remote

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import java.io.IOException

/** Asks the server to e-mail a verification code and sorts its answer. */
class CodeRepository(
    private val sendVerificationCodeCall: SendVerificationCodeCall,
    private val jsonConverter: Gson
) {

    data class VerificationCodeResponse(val message: String)

    data class ErrorInfo(val message: String)

    /** When a new code may be asked for, in server time. */
    data class RetryInfo(
        @SerializedName("server_time") val serverTime: String,
        @SerializedName("available_at") val availableAt: String
    )

    sealed class CodeResult {
        class CodeReceived(val message: String) : CodeResult()
        class ErrorMessage(val error: ErrorInfo) : CodeResult()
        object NetworkError : CodeResult()
        class RetryLater(val retryInfo: RetryInfo) : CodeResult()
        class UnexpectedError(val exception: Exception) : CodeResult()
    }

    suspend fun requestCode(): CodeResult {
        return try {
            val response = sendVerificationCodeCall()
            val body = response.body()
            when {
                // A successful answer with no body falls through to the else branch and becomes an
                // error.
                response.isSuccessful && body != null -> CodeResult.CodeReceived(body.message)
                // An empty or absent error body parses to null, so a 429 without retry times is
                // reported as the message "Unexpected error code: 429".
                response.code() == 429 -> jsonConverter.fromJson(
                    response.errorBody()?.string().orEmpty(), RetryInfo::class.java
                )?.let { CodeResult.RetryLater(it) }
                    ?: CodeResult.ErrorMessage(ErrorInfo("Unexpected error code: ${response.code()}"))
                else -> CodeResult.ErrorMessage(
                    jsonConverter.fromJson(response.errorBody()?.string().orEmpty(), ErrorInfo::class.java)
                        ?: ErrorInfo("Unexpected error code: ${response.code()}")
                )
            }
        } catch (e: IOException) {
            CodeResult.NetworkError
        } catch (e: JsonParseException) {
            // Malformed error JSON lands here rather than in ErrorMessage.
            CodeResult.UnexpectedError(e)
        }
    }
}
