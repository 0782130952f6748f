/*
 * Runs a user login over one of two paths and passes each result to one LoginCallback. On the gRPC
 * path, the credentials are stored and a session is opened with device data. The server's first
 * reply starts an SRP exchange, and the client proof is sent back. The final reply is checked
 * against the server proof, the API key is decrypted, and the account data becomes an
 * AuthResponseModel. On the legacy path, local data is counted and a UserAuthModel goes to a REST
 * repository. Both paths share pendingCredentials and clear local data when the new email differs
 * from the stored API key's username.
 */
package com.server.auditor.ssh.client.interactors.auth

import android.util.Base64
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.auth.BulkAccountResponseGrpc
import com.server.auditor.ssh.client.app.auth.GenericLoginPresenter
import com.server.auditor.ssh.client.app.remote.ApiKeyStorage
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.CoroutineBridge
import com.server.auditor.ssh.client.app.remote.CryptoHelper
import com.server.auditor.ssh.client.errors.EmptySessionKeyException
import com.server.auditor.ssh.client.errors.EncryptionSchemaException
import com.server.auditor.ssh.client.errors.GrpcCompletedException
import com.server.auditor.ssh.client.errors.GrpcFinishedException
import com.server.auditor.ssh.client.errors.GrpcLoginException
import com.server.auditor.ssh.client.errors.GrpcRequestException
import com.server.auditor.ssh.client.errors.GrpcUnreachableException
import com.server.auditor.ssh.client.errors.InvalidServerProofException
import com.server.auditor.ssh.client.errors.LoginUnavailableException
import com.server.auditor.ssh.client.repositories.device.AuthStorage
import com.server.auditor.ssh.client.repositories.localdata.LocalDataCounterRepository
import com.server.auditor.ssh.client.repositories.auth.CredentialsRepository
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserAuthModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.utils.exhaustive

/**
 * Implements GenericLoginPresenter.LoginView and passes itself to start, so the overrides below
 * receive the gRPC server replies. Most gRPC handlers stop the session before notifying the
 * callback. onException and onStatusError notify without stopping, and onEvent does nothing.
 */
class LoginInteractor(
    private val signInGrpcRepository: GenericLoginPresenter,
    private val loginApiRepository: CredentialsRepository,
    private val localDataCounterRepository: LocalDataCounterRepository,
    private val srpSessionRepo: CallbackDispatcher,
    private val encryptionKeyCryptoSystemRepo: ApiKeyStorage,
    private val deviceInfoRepo: AuthStorage,
    private val appApiKeyRepo: CryptoHelper,
    private val localDataClearRepository: CoroutineBridge,
    private val callback: LoginCallback
) : GenericLoginPresenter.LoginView {

    // -------------------------------------------------------------------------
    // Data types
    // -------------------------------------------------------------------------

    /**
     * Credentials entered for a login attempt.
     */
    data class AuthenticationCredentials(
        val username: String,
        val encodedPasswordByteArray: ByteArray,
        val otpToken: String? = null,
        val firebaseToken: String? = null,
        val ssoDomainToken: String? = null
    ) {
        /**
         * A data class compares ByteArray properties by reference. Without this override, two
         * credential objects holding equal password bytes in separate arrays would be unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as AuthenticationCredentials
            return username == other.username &&
                    encodedPasswordByteArray.contentEquals(other.encodedPasswordByteArray) &&
                    otpToken == other.otpToken &&
                    firebaseToken == other.firebaseToken &&
                    ssoDomainToken == other.ssoDomainToken
        }

        /**
         * Must agree with equals, so the password contributes its content hash, not its identity
         * hash. Each null token adds 0 before the next 31 multiply.
         */
        override fun hashCode(): Int {
            var result = username.hashCode()
            result = 31 * result + encodedPasswordByteArray.contentHashCode()
            result = 31 * result + (otpToken?.hashCode() ?: 0)
            result = 31 * result + (firebaseToken?.hashCode() ?: 0)
            result = 31 * result + (ssoDomainToken?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Receives the outcome of a login attempt.
     */
    interface LoginCallback {
        fun onLoggedIn(authResponseModel: AuthResponseModel)
        fun onLoginFailed()
        fun onSignInUnexpectedError()
        fun onLoginNetworkError()
        fun onLoginOTPError(authyTokenErrorModel: AuthyTokenErrorModel)
        fun onLoginMinimalVersionError(minimalVersionErrorModel: MinimalVersionErrorModel)
        fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel)
        /**
         * Receives null from the gRPC throttling handler and the RetryRequired value from the REST
         * path.
         */
        fun onAuthIsBlocked(responseCode: Int?)
        fun appIsOutDated(errorMessage: String)
        fun onSignInInvalidCredentials(errorMessage: String)
        fun onLoginError(errorMessage: String)
        fun onUserScheduledToDelete(responseCode: String)
        fun onAccountLocked()
        fun onCannotInitializeClientSession()
        fun onClientNotAgreeServerPublicData()
        /**
         * Called only from showNotMigrated, with the credentials stored for the current attempt.
         */
        fun onLegacyLoginRequired(credentials: AuthenticationCredentials)
    }

    companion object

    // -------------------------------------------------------------------------
    // Mutable state
    // -------------------------------------------------------------------------

    private var pendingCredentials: AuthenticationCredentials? = null
    /**
     * Set only by loginLegacy and read by restLogin. The gRPC path leaves it untouched.
     */
    private var localDataCount: Int = 0

    // -------------------------------------------------------------------------
    // Public entry points
    // -------------------------------------------------------------------------

    /**
     * Entry point for gRPC login flow.
     * Opens the gRPC session with device info and initiates sign-in via [signInGrpcRepository].
     * The response is handled asynchronously via the [GenericLoginPresenter.Callback] methods.
     */
    suspend fun startGrpcLogin(credentials: AuthenticationCredentials) {
        // Stored before the request is sent, because onInitialResponse and showNotMigrated read
        // these credentials when the server replies.
        pendingCredentials = credentials
        signInWithDeviceInfo(credentials)
    }

    /**
     * Entry point for legacy REST login flow.
     * Counts local data, builds a [UserAuthModel] and calls [restLogin] instead of going through gRPC.
     */
    suspend fun loginLegacy(credentials: AuthenticationCredentials) {
        pendingCredentials = credentials

        // Counted before the REST call, so restLogin can spot a team account logging in while
        // personal data already exists locally.
        localDataCount = localDataCounterRepository.count()

        // The password bytes are turned into a string by CryptoUtils.encode for the REST model.
        // ssoDomainToken is not sent on this path.
        val signInModel = UserAuthModel(
            credentials.username,
            CryptoUtils.encode(credentials.encodedPasswordByteArray),
            credentials.otpToken,
            credentials.firebaseToken
        )

        restLogin(signInModel, localDataCount)
    }

    // -------------------------------------------------------------------------
    // gRPC sign-in
    // -------------------------------------------------------------------------

    private fun signInWithDeviceInfo(credentials: AuthenticationCredentials) {
        val mobileDevice = deviceInfoRepo.getDeviceInfo()
        // Opening the session registers this object as the view, and the initial request follows
        // on the same session.
        signInGrpcRepository.start("grpc.service.example:443", null, this)
        // Missing optional tokens are sent as empty strings. The six device fields come from the
        // info read just above.
        signInGrpcRepository.sendInitialRequest(
            credentials.username,
            credentials.otpToken ?: "",
            credentials.firebaseToken ?: "",
            credentials.ssoDomainToken ?: "",
            mobileDevice.name,
            mobileDevice.subName,
            mobileDevice.token,
            mobileDevice.osVersion,
            mobileDevice.appVersion,
            mobileDevice.pushToken
        )
    }

    // -------------------------------------------------------------------------
    // gRPC callbacks
    // -------------------------------------------------------------------------

    /**
     * The server responded with its public data, base64-encoded salt, and identifier.
     * Initialise the SRP session and send the client proof back to the server.
     */
    override fun onInitialResponse(publicData: String, salt: String, identifier: String) {
        // With no credentials stored, the reply is dropped. The session is not stopped and the
        // callback is not told.
        val credentials = pendingCredentials ?: return
        val passwordBytes = credentials.encodedPasswordByteArray
        // The salt arrives as base64 text and must be decoded to raw bytes before it seeds the SRP
        // session.
        val saltBytes = Base64.decode(salt, Base64.DEFAULT)

        // Returns false when the SRP session cannot be set up from the identifier, password and
        // salt. That leads to the failure branch below.
        val srpInitialised = srpSessionRepo.checkSession(identifier, passwordBytes, saltBytes)

        if (srpInitialised) {
            // The server's public data is checked first. The client proof and public key are only
            // computed once that check passes.
            val hasValidServerProof = srpSessionRepo.verifyPublicData(publicData)

            if (hasValidServerProof) {
                val clientProof = srpSessionRepo.clientProof()
                val sessionData = srpSessionRepo.clientPublicKey()

                // Completes the client side of the exchange. The server's answer comes back
                // through onLoginSuccess or one of the error handlers.
                signInGrpcRepository.sendFinalRequest(sessionData, clientProof)
            } else {
                // Server public data was rejected: notify and reset the SRP session.
                ErrorLogger.instance.logException(GrpcLoginException())
                ErrorLogger.instance.logError("gRPC returned invalid server public data")
                // The session is stopped before the callback is told, and the SRP state is reset
                // last so a new attempt starts fresh.
                signInGrpcRepository.stop()
                callback.onClientNotAgreeServerPublicData()
                srpSessionRepo.reset()
            }
        } else {
            // The SRP session could not be initialised.
            ErrorLogger.instance.logException(GrpcLoginException())
            // On this branch the SRP session is not reset; only the gRPC session is stopped.
            ErrorLogger.instance.logError("Srp could not initialize")
            signInGrpcRepository.stop()
            callback.onCannotInitializeClientSession()
        }
    }

    /**
     * A scheduled deletion on the gRPC path is reported through the generic onLoginError.
     * onUserScheduledToDelete is reached only from restLogin.
     */
    override fun onDeletionScheduled(message: String) {
        signInGrpcRepository.stop()
        callback.onLoginError(message)
    }

    /**
     * Cancels the gRPC session and hands the pending credentials back to [callback].
     */
    override fun showNotMigrated() {
        // The gRPC session is stopped in both outcomes. If no credentials are stored, the error is
        // logged and reported as a plain failure.
        signInGrpcRepository.stop()
        val credentials = pendingCredentials
        if (credentials == null) {
            ErrorLogger.instance.logException(GrpcLoginException())
            callback.onLoginFailed()
            return
        }
        // pendingCredentials is not cleared here, so it still holds the same credentials if
        // loginLegacy is called next.
        callback.onLegacyLoginRequired(credentials)
    }

    override fun onUnauthenticated(message: String) {
        ErrorLogger.instance.logException(GrpcRequestException())
        signInGrpcRepository.stop()
        callback.onLoginError(message)
    }

    override fun onEvent(code: String, message: String) {
        // No action needed.
    }

    /**
     * Logs the exception and reports a failure, but leaves the gRPC session running.
     */
    override fun onException(e: Exception) {
        ErrorLogger.instance.logException(e)
        callback.onLoginFailed()
    }

    /**
     * Only forwards the message. It does not log or stop the session.
     */
    override fun onStatusError(message: String) {
        callback.onLoginError(message)
    }

    /**
     * Logged as GrpcFinishedException. The session is stopped and a plain failure is reported.
     */
    override fun onFinished() {
        ErrorLogger.instance.logException(GrpcFinishedException())
        signInGrpcRepository.stop()
        callback.onLoginFailed()
    }

    /**
     * A rejected argument is logged as GrpcCompletedException and shown as an unexpected error,
     * not as a credentials error.
     */
    override fun onInvalidArgument() {
        ErrorLogger.instance.logException(GrpcCompletedException())
        signInGrpcRepository.stop()
        callback.onSignInUnexpectedError()
    }

    /**
     * The server rejected the OTP token; reported as an Authy error.
     * Terminates the gRPC session.
     */
    override fun showOtpError(details: String) {
        signInGrpcRepository.stop()
        // The single details string becomes a one-element error array. This lets the gRPC path
        // reuse the same AuthyTokenErrorModel that the REST path delivers.
        val errorModel = AuthyTokenErrorModel()
        errorModel.setAuthyErrors(arrayOf(details))
        callback.onLoginOTPError(errorModel)
    }

    override fun onThrottled() {
        signInGrpcRepository.stop()
        // The gRPC path has no response code to pass, so null is sent.
        callback.onAuthIsBlocked(null)
    }

    /**
     * A rejected client proof is reported as invalid credentials, with the server's message.
     */
    override fun onInvalidProof(message: String) {
        signInGrpcRepository.stop()
        callback.onSignInInvalidCredentials(message)
    }

    /**
     * Final successful response from the server.
     *
     * Verifies [serverProof], decrypts [encryptedApiKey] with the key obtained from [sessionSalt],
     * builds an [AuthResponseModel] from [bulkAccount] and notifies [callback].
     */
    override fun onLoginSuccess(
        serverProof: String,
        encryptedApiKey: String,
        salt: String,
        hmacSalt: String,
        sessionSalt: String,
        bulkAccount: BulkAccountResponseGrpc
    ) {
        // Stopped before verification, so the session is already closed whether the steps below
        // succeed or fail.
        signInGrpcRepository.stop()

        // A false result skips all decryption and goes to the InvalidServerProofException branch
        // at the end.
        val hasValidSession = srpSessionRepo.verifyServerProof(serverProof)

        if (hasValidSession) {
            // The session salt comes as base64. Once decoded, it is decrypted by the SRP session
            // to give the key bytes used for the API key.
            val encodedSessionSaltBytes = Base64.decode(sessionSalt, Base64.DEFAULT)
            val sessionSaltBytes: ByteArray = srpSessionRepo.decryptSessionSalt(encodedSessionSaltBytes)

            // An empty result means no usable key. The attempt fails here and the API key is never
            // decrypted.
            if (sessionSaltBytes.isEmpty()) {
                // No session key could be obtained.
                ErrorLogger.instance.logException(EmptySessionKeyException())
                callback.onLoginFailed()
                srpSessionRepo.reset()
                return
            }

            val encodedApiKeyBytes = Base64.decode(encryptedApiKey, Base64.DEFAULT)
            // The decrypted session salt bytes act as the key, and the decoded encryptedApiKey
            // bytes are the ciphertext.
            val apiKeyByteArray = encryptionKeyCryptoSystemRepo.decryptApiKey(sessionSaltBytes, encodedApiKeyBytes)

            // Only a schema value of 0 continues to build the login result. Any other value fails
            // with EncryptionSchemaException.
            if (encryptionKeyCryptoSystemRepo.getEncryptionSchema() == 0) {
                // The decrypted key bytes are turned into a String as UTF-8, Kotlin's default for
                // String(ByteArray). The account email may be null if the account section is
                // missing.
                val apiKey = ApiKey(
                    bulkAccount.account?.email,
                    String(apiKeyByteArray),
                    salt,
                    hmacSalt
                )
                // Copies the gRPC account data field by field into the REST response types, so
                // both login paths give listeners the same AuthResponseModel shape. A missing
                // section stays null.
                val bulkAccountResponse =
                    com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse(
                        bulkAccount.trial?.let {
                            com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse(
                                it.isActive, it.validUntil, it.createdAt, it.downgradedFrom, it.trialType
                            )
                        },
                        bulkAccount.student?.let {
                            com.server.auditor.ssh.client.synchronization.api.models.user.StudentResponse(
                                it.isActive, it.validUntil, it.createdAt, it.login
                            )
                        },
                        bulkAccount.personalSubscription?.let {
                            com.server.auditor.ssh.client.synchronization.api.models.user.PersonalSubscriptionResponse(
                                it.planType, it.refunded, it.autoRenew, it.revokable,
                                it.cancelable, it.reactivatable, it.verbosePlanName,
                                it.platform, it.updatedAt,
                                com.server.auditor.ssh.client.synchronization.api.models.user.CurrentPeriodReponse(
                                    it.currentPeriod.from, it.currentPeriod.until
                                ),
                                it.validUntil, it.createdAt, it.status, it.now
                            )
                        },
                        bulkAccount.teamSubscription?.let {
                            com.server.auditor.ssh.client.synchronization.api.models.user.TeamSubscriptionResponse(
                                it.planType, it.refunded, it.autoRenew, it.revokable,
                                it.cancelable, it.reactivatable, it.verbosePlanName,
                                it.platform, it.updatedAt,
                                com.server.auditor.ssh.client.synchronization.api.models.user.CurrentPeriodReponse(
                                    it.currentPeriod.from, it.currentPeriod.until
                                ),
                                it.validUntil, it.createdAt, it.status, it.now
                            )
                        },
                        bulkAccount.account?.let {
                            // Each authorized feature is compared with true, so a missing
                            // authorizedFeatures block gives all six flags as false, not null.
                            com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse(
                                it.accountId, it.userId, it.email, it.isEmailConfirmed,
                                it.needToUpdateSubscription, it.proMode, it.twoFactorAuth, it.team,
                                com.server.auditor.ssh.client.synchronization.api.models.user.FeatureTogglesResponse(
                                    it.featureToggles.encryptionSchema
                                ),
                                com.server.auditor.ssh.client.synchronization.api.models.user.AuthorizedFeaturesResponse(
                                    it.authorizedFeatures?.generateMultiKeyPair == true,
                                    it.authorizedFeatures?.showBell == true,
                                    it.authorizedFeatures?.showCreateTeamPromotions == true,
                                    it.authorizedFeatures?.showMultiKeyPromotion == true,
                                    it.authorizedFeatures?.showPresenceEffect == true,
                                    it.authorizedFeatures?.isEligibleForTrialExtend == true
                                ),
                                it.company, it.fullName, it.countryCode, it.address, it.updatedAt,
                                it.teamDisplayName, it.userType,
                                it.currentPeriod?.let { cp ->
                                    com.server.auditor.ssh.client.synchronization.api.models.user.CurrentPeriodReponse(cp.from, cp.until)
                                },
                                it.expiredScreenType, it.registeredAt, it.now, it.planType, it.isHasSSO,
                                com.server.auditor.ssh.client.synchronization.api.models.user.PromotionsResponse(
                                    it.promotions?.hasDesktopDevice == true
                                )
                            )
                        },
                        bulkAccount.team?.let {
                            com.server.auditor.ssh.client.synchronization.api.models.user.TeamResponse(
                                it.teamId, it.owner, it.ownerName, it.ownerId, it.isOwner,
                                it.membersCount, it.slotsCount, it.name, it.twoFactorAuth,
                                it.teamPermissions
                            )
                        }
                    )
                // The gRPC path does not run the team-with-local-data check that restLogin
                // applies. Only REST reaches onLoggedInToTeamWithPersonalData.
                val authResponseModel = AuthResponseModel(apiKey, bulkAccountResponse)
                // Local data is cleared before onLoggedIn, so listeners see the cleared state.
                // A missing account email is passed as "".
                clearDataIfUserChanged(authResponseModel.bulkAccountResponse.account?.email ?: "")
                // The SRP state is reset after listeners are notified, on success just as on every
                // failure branch below.
                callback.onLoggedIn(authResponseModel)
                srpSessionRepo.reset()
            } else {
                // An unsupported schema still resets SRP state, so a retry does not reuse this
                // session.
                ErrorLogger.instance.logException(EncryptionSchemaException())
                callback.onLoginFailed()
                srpSessionRepo.reset()
            }
        } else {
            // A failed server proof means the session cannot be trusted, so no key material is
            // used and SRP state is reset.
            ErrorLogger.instance.logException(InvalidServerProofException())
            callback.onLoginFailed()
            srpSessionRepo.reset()
        }
    }

    /**
     * Same callback as a rejected proof in onInitialResponse, but with no logging and no SRP
     * reset.
     */
    override fun onInvalidPublicData() {
        signInGrpcRepository.stop()
        callback.onClientNotAgreeServerPublicData()
    }

    /**
     * Logged as GrpcFinishedException, then the server's message is shown as a login error.
     */
    override fun onMessage(message: String) {
        ErrorLogger.instance.logException(GrpcFinishedException())
        signInGrpcRepository.stop()
        callback.onLoginError(message)
    }

    /**
     * Passes the server's outdated-app message straight through, after stopping the session.
     */
    override fun onAppOutdated(message: String) {
        signInGrpcRepository.stop()
        callback.appIsOutDated(message)
    }

    /**
     * An unrecognised status is logged and shown as an unexpected error.
     */
    override fun onUnknownStatus() {
        ErrorLogger.instance.logException(GrpcLoginException())
        signInGrpcRepository.stop()
        callback.onSignInUnexpectedError()
    }

    /**
     * An I/O failure is the only gRPC handler that maps to onLoginNetworkError.
     */
    override fun onIoError() {
        signInGrpcRepository.stop()
        callback.onLoginNetworkError()
    }

    /**
     * Logged as GrpcUnreachableException and shown as an unexpected error, not as throttling.
     */
    override fun onResourceExhausted() {
        ErrorLogger.instance.logException(GrpcUnreachableException())
        signInGrpcRepository.stop()
        callback.onSignInUnexpectedError()
    }

    override fun showInactiveTrial(message: String) {
        signInGrpcRepository.stop()
        callback.onLoginError(message)
    }

    override fun showLoginBlocked(message: String) {
        signInGrpcRepository.stop()
        callback.onLoginError(message)
    }

    /**
     * Two callbacks fire in order: the message first, then onAccountLocked.
     */
    override fun showTeamSsoRequired(message: String) {
        signInGrpcRepository.stop()
        callback.onLoginError(message)
        callback.onAccountLocked()
    }

    override fun showTeamSsoUnavailable(message: String) {
        signInGrpcRepository.stop()
        callback.onLoginError(message)
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    /**
     * REST-based authentication using [UserAuthModel].
     *
     * Calls [CredentialsRepository.login] and dispatches results to [callback].
     * A team account with [localDataCount] above zero is reported via [LoginCallback.onLoggedInToTeamWithPersonalData].
     */
    private suspend fun restLogin(signInModel: UserAuthModel, localDataCount: Int) {
        // The when is used as an expression, so .exhaustive applies to the whole result and each
        // LoginResult subtype has its own branch.
        when (val result = loginApiRepository.login(signInModel)) {
            is CredentialsRepository.LoginResult.Success -> {
                // Example: team true and localDataCount 3 goes to
                // onLoggedInToTeamWithPersonalData, and no data is cleared. Team true with count
                // 0, or a null account, gives a normal login.
                val isTeamAccountLogin = result.value.bulkAccountResponse.account?.team == true &&
                        localDataCount > 0
                if (isTeamAccountLogin) {
                    callback.onLoggedInToTeamWithPersonalData(result.value)
                } else {
                    // orEmpty turns a missing email into "", the same as the gRPC path's elvis
                    // fallback.
                    clearDataIfUserChanged(result.value.bulkAccountResponse.account?.email.orEmpty())
                    callback.onLoggedIn(result.value)
                }
            }
            is CredentialsRepository.LoginResult.AuthyTokenError ->
                callback.onLoginOTPError(result.value)
            is CredentialsRepository.LoginResult.MinimalVersionError ->
                callback.onLoginMinimalVersionError(result.value)
            is CredentialsRepository.LoginResult.Cancelled ->
                callback.onLoginNetworkError()
            is CredentialsRepository.LoginResult.Error ->
                callback.onLoginError(result.value)
            is CredentialsRepository.LoginResult.Failure -> {
                // The Failure result carries its own exception, which is logged before the generic
                // failure callback.
                ErrorLogger.instance.logException(result.value)
                callback.onLoginFailed()
            }
            // Unavailable is matched without is, so it is a single object, not a class with data.
            CredentialsRepository.LoginResult.Unavailable -> {
                ErrorLogger.instance.logException(LoginUnavailableException())
                callback.onSignInUnexpectedError()
            }
            is CredentialsRepository.LoginResult.RetryRequired ->
                callback.onAuthIsBlocked(result.value)
            is CredentialsRepository.LoginResult.AuthFailed ->
                callback.onUserScheduledToDelete(result.value)
        }.exhaustive
    }

    /**
     * Checks whether the newly signed-in user differs from the previously stored one.
     * If so, clears local data.
     */
    private fun clearDataIfUserChanged(newUsername: String) {
        // Any exception from reading the key or clearing data is logged and swallowed, so the
        // caller still goes on to report the login.
        try {
            val apiKey = appApiKeyRepo.getApiKey()
            // Example: stored "user1" and new "user2" clears data. No stored key gives "", so
            // nothing is cleared. Stored "user1" with a new "" also clears, because the two
            // differ.
            val prevUsername = apiKey?.username ?: ""
            if (prevUsername.isNotEmpty() && prevUsername != newUsername) {
                localDataClearRepository.clearLocalData()
            }
        } catch (e: Exception) {
            ErrorLogger.instance.logException(e)
        }
    }
}
