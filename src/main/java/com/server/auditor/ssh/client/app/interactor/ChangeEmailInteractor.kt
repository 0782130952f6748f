/*
 * Runs an account email change and reports every outcome through ChangeEmailCallback instead of
 * returning values. The caller first gets the stored current email for display, then calls
 * requestSecurityToken with a signature and an optional password. That method picks one of two
 * token paths from the crypto setting. Only a successful token leads to performUpdateEmailV4,
 * which submits the new email. Only on success does it rewrite the username in the stored API key
 * before calling onEmailChanged. Every failure variant along the way becomes a title and message
 * pair for the callback.
 */
package com.server.auditor.ssh.client.app.interactor

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor
import com.server.auditor.ssh.client.repositories.account.ChangeUsernameApiRepo
import com.server.auditor.ssh.client.repositories.security.SecurityTokenApiRepository
import com.server.auditor.ssh.client.repositories.security.SecurityTokenApiRepository.SecurityTokenResult
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.keystorage.KeyValueStorage
import com.server.auditor.ssh.client.utils.TimeFormatter
import com.server.auditor.ssh.client.utils.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor only stores its collaborators and holds no mutable state of its own. For each
 * handled outcome, the public suspend methods make exactly one call on callback.
 */
class ChangeEmailInteractor(
    private val securityTokenApiRepository: SecurityTokenApiRepository,
    private val obtainSecurityTokenInteractor: ObtainSecurityTokenInteractor,
    private val changeUsernameApiRepo: ChangeUsernameApiRepo,
    private val termiusStorage: AppSettings,
    private val keyValueStorage: KeyValueStorage,
    private val callback: ChangeEmailCallback
) {

    /**
     * Suspends while the stored bytes are read on the Default dispatcher, then resumes on the
     * caller's context to deliver the value.
     */
    suspend fun requestCurrentEmailForChange() {
        // Reads the stored value under this key on the context from Dispatchers.Default. If nothing is stored,
        // the empty-array default yields an empty string, and that empty string is what the
        // callback shows.
        val currentEmail = withContext(Dispatchers.Default) {
            // String(ByteArray) decodes the stored bytes with the platform default charset, which
            // is UTF-8 on Android.
            String(
                keyValueStorage.getByteArray(
                    "6170695F757365726E616D65",
                    "".encodeToByteArray()
                )
            )
        }

        // This runs after withContext returns, so the callback is invoked on the caller's
        // dispatcher, not on Default.
        callback.showCurrentEmail(currentEmail)
    }

    /**
     * The password defaults to null and is passed through unchanged to changeUsername on both
     * token paths. The signature is used differently by each path.
     */
    suspend fun requestSecurityToken(
        newEmail: String,
        signature: ByteArray,
        password: String? = null
    ) {
        // When isNewCryptoEnabled is false, requestSecurityTokenV3 runs; when it is true,
        // requestSecurityTokenV5 runs. Both paths continue into performUpdateEmailV4 only on their
        // success variant.
        if (!termiusStorage.isNewCryptoEnabled()) {
            requestSecurityTokenV3(newEmail, signature, password)
        } else {
            requestSecurityTokenV5(newEmail, signature, password)
        }
    }

    private suspend fun requestSecurityTokenV3(
        newEmail: String,
        signature: ByteArray,
        password: String?
    ) {
        // The raw signature is never sent on this path, only its hash from CryptoUtils.getHash.
        // The when is terminated by exhaustive, so adding a SecurityTokenResult variant forces a
        // new branch here.
        when (val result = securityTokenApiRepository.getSecurityToken(CryptoUtils.getHash(signature))) {
            is SecurityTokenResult.Token -> {
                performUpdateEmailV4(newEmail, password, result.token)
            }
            is SecurityTokenResult.UnexpectedError -> {
                // Most failure variants on this path share this pattern: an empty title and the
                // generic unexpected-error text as the message.
                callback.showErrorMessage(
                    title = "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
            is SecurityTokenResult.Throttled -> {
                // TimeFormatter.format renders result.timeLeft, and that text fills the
                // placeholder of the throttled string resource.
                callback.showErrorMessage(
                    title = "",
                    message = TermiusApplication.getTermiusAppContext().getString(
                        R.string.new_crypto_migration_security_token_throttled_mm_ss,
                        TimeFormatter.format(result.timeLeft)
                    )
                )
            }
            SecurityTokenResult.Unexpected -> {
                callback.showErrorMessage(
                    title = "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
            SecurityTokenResult.UnexpectedResponse -> {
                callback.showErrorMessage(
                    title = "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
            SecurityTokenResult.UnexpectedStatus -> {
                callback.showErrorMessage(
                    title = "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
            SecurityTokenResult.NetworkError -> {
                // Network failure reverses the layout: the text goes in the title and the message
                // is empty.
                callback.showErrorMessage(
                    title = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_network_error),
                    message = ""
                )
            }
            is SecurityTokenResult.UnexpectedFailure -> {
                callback.showErrorMessage(
                    title = "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
            is SecurityTokenResult.ErrorMessage -> {
                // The server-supplied title and message are shown exactly as received.
                callback.showErrorMessage(
                    title = result.title,
                    message = result.message
                )
            }
        }.exhaustive
    }

    /**
     * Unlike the V3 path, this one hands the raw signature and the user's API key to
     * ObtainSecurityTokenInteractor and does no hashing here.
     */
    private suspend fun requestSecurityTokenV5(
        newEmail: String,
        signature: ByteArray,
        password: String?
    ) {
        // If either apiKey or its key is null, an empty string is passed on; no check happens
        // before the call.
        val userApiKey = termiusStorage.apiKey?.key.orEmpty()
        when (val obtainSecurityTokenResponse = obtainSecurityTokenInteractor.obtainSecurityToken(signature, userApiKey)) {
            is ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Success -> {
                // The token from Success is fed into the same update step that the V3 path uses.
                performUpdateEmailV4(newEmail, password, obtainSecurityTokenResponse.token)
            }
            ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Aborted -> {
                callback.showErrorMessage(
                    "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
            ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Cancelled -> {
                // Cancelled is reported like a network error, with the network text as the title
                // and an empty message.
                callback.showErrorMessage(
                    TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_network_error),
                    message = ""
                )
            }
            is ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Failed -> {
                callback.showErrorMessage(
                    "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
            ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.DeviceUnverified -> {
                // DeviceUnverified shows the "throttled later" resource and carries no time value.
                callback.showErrorMessage(
                    "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.new_crypto_migration_security_token_throttled_later)
                )
            }
            ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.InvalidCredentials -> {
                callback.showErrorMessage(
                    "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
            ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.OtpRequired -> {
                // OtpRequired shows the outdated-app message rather than asking for a one-time
                // code.
                callback.showErrorMessage(
                    "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.outdated_app_error_message)
                )
            }
            ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.ServerProofInvalid -> {
                callback.showErrorMessage(
                    "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
            ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.ServerRejected -> {
                // ServerRejected is the only branch whose text depends on settings;
                // getPasswordErrorMessage picks it.
                callback.showErrorMessage(
                    "",
                    message = getPasswordErrorMessage()
                )
            }
            ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.SrpVerificationFailed -> {
                callback.showErrorMessage(
                    "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
            ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Unavailable -> {
                callback.showErrorMessage(
                    "",
                    message = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error)
                )
            }
        }
    }

    /**
     * securityToken is nullable here, although both callers pass the token from their success
     * variant. The when is made exhaustive, so every ChangeUsernameResult variant must be handled.
     */
    private suspend fun performUpdateEmailV4(
        newEmail: String,
        password: String?,
        securityToken: String?
    ) {
        when (val result = changeUsernameApiRepo.changeUsername(newEmail, securityToken, password)) {
            ChangeUsernameApiRepo.ChangeUsernameResult.NetworkError -> {
                callback.showErrorMessage(
                    title = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_network_error),
                    message = ""
                )
            }
            is ChangeUsernameApiRepo.ChangeUsernameResult.ErrorMessage -> {
                // orEmpty turns a null title or message into an empty string, so the callback
                // never receives null.
                callback.showErrorMessage(
                    title = result.title.orEmpty(),
                    message = result.message.orEmpty()
                )
            }
            ChangeUsernameApiRepo.ChangeUsernameResult.UnexpectedError -> {
                // On this path the generic unexpected-error text goes in the title with an empty
                // message. The V3 token path does the reverse.
                callback.showErrorMessage(
                    title = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error),
                    message = ""
                )
            }
            is ChangeUsernameApiRepo.ChangeUsernameResult.Throttled -> {
                // This uses the same mm:ss throttling resource and TimeFormatter as the V3 token
                // path, with an empty title.
                callback.showErrorMessage(
                    "",
                    message = TermiusApplication.getTermiusAppContext().getString(
                        R.string.new_crypto_migration_security_token_throttled_mm_ss,
                        TimeFormatter.format(result.timeLeft)
                    )
                )
            }
            is ChangeUsernameApiRepo.ChangeUsernameResult.SecurityError -> {
                // Security errors go to a separate callback method with the server message only,
                // so the UI can treat them apart from ordinary errors.
                callback.showSecurityError(result.message)
            }
            ChangeUsernameApiRepo.ChangeUsernameResult.Unexpected -> {
                callback.showErrorMessage(
                    title = TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error),
                    message = ""
                )
            }
            ChangeUsernameApiRepo.ChangeUsernameResult.Success -> {
                // The API key is read from the AppSettings singleton here, not from the injected
                // termiusStorage.
                val apiKey = AppSettings.getInstance().apiKey
                // The safe-call chain mutates the username in place and then persists it with
                // saveApiKey. When apiKey is null, both steps are skipped.
                apiKey?.apply {
                    username = newEmail
                }?.saveApiKey(keyValueStorage)

                // onEmailChanged runs even when no API key existed and nothing was saved.
                callback.onEmailChanged()
            }
        }.exhaustive
    }

    /**
     * When isPassphraseUsed is true, the incorrect-passphrase wording is returned; otherwise the
     * invalid-password wording is returned. Only the ServerRejected branch calls this.
     */
    private fun getPasswordErrorMessage(): String {
        return TermiusApplication.getTermiusAppContext().getString(
            if (termiusStorage.isPassphraseUsed()) {
                R.string.change_email_incorrect_passphrase
            } else {
                R.string.change_email_password_invalid
            }
        )
    }

    /**
     * The UI implements this interface. showErrorMessage receives empty strings rather than null
     * for absent parts, and showSecurityError and onEmailChanged are each reached from one branch
     * of performUpdateEmailV4.
     */
    interface ChangeEmailCallback {
        fun showErrorMessage(title: String, message: String)

        fun showCurrentEmail(email: String)

        fun showSecurityError(message: String)

        fun onEmailChanged()
    }

    companion object
}
