/*
 * Obtains a security token through an SRP exchange driven by presenter callbacks. The call starts
 * the stream with the API key and a callback, then sends an empty request. The server answers
 * through onInitialData with public data, a Base64 salt and an identifier. The client checks its
 * session, verifies that public data and sends its public key and proof. onSecurityToken then
 * yields Success only if the server proof verifies. Every other callback ends the exchange with a
 * specific result, and coroutine cancellation stops the stream and resets the session without
 * resuming.
 */
package com.server.auditor.ssh.client.interactors.auth

import android.util.Base64
import com.server.auditor.ssh.client.app.auth.SecurityTokenPresenter
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Aborted
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Cancelled
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.DeviceUnverified
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Failed
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.InvalidCredentials
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.OtpRequired
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.ServerProofInvalid
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.ServerRejected
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.SrpVerificationFailed
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Success
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Unavailable
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Both collaborators are instance fields, so every call on one instance drives the same presenter
 * and session object.
 */
class ObtainSecurityTokenInteractor(
        private val grpcSecurityTokenGrpcRepo: SecurityTokenPresenter,
        private val srpSessionRepo: CallbackDispatcher,
) {
    sealed class ObtainSecurityTokenResult {
        object OtpRequired : ObtainSecurityTokenResult()
        object InvalidCredentials : ObtainSecurityTokenResult()
        data class Failed(val message: String) : ObtainSecurityTokenResult()
        object ServerProofInvalid : ObtainSecurityTokenResult()
        object SrpVerificationFailed : ObtainSecurityTokenResult()
        object ServerRejected : ObtainSecurityTokenResult()
        object Cancelled : ObtainSecurityTokenResult()
        /**
         * Produced only after verifyServerProof accepts the server's proof.
         */
        data class Success(val token: String): ObtainSecurityTokenResult()
        object DeviceUnverified: ObtainSecurityTokenResult()
        object Unavailable: ObtainSecurityTokenResult()
        object Aborted: ObtainSecurityTokenResult()
    }

    /**
     * Blocks the calling thread until one callback resumes the continuation, then returns that
     * ObtainSecurityTokenResult.
     */
    fun obtainSecurityTokenBlocking(encodedPassword: ByteArray, apiToken: String) = runBlocking {
        obtainSecurityToken(encodedPassword, apiToken)
    }

    /**
     * Suspends until one callback resumes the continuation. A second resume on the same
     * continuation throws, so each exchange must reach exactly one terminal callback. Each
     * terminal callback stops the stream and resets the session before
     * resuming.
     */
    suspend fun obtainSecurityToken(password: ByteArray, apiKey: String) = suspendCancellableCoroutine<ObtainSecurityTokenResult> {
        // The callback captures the continuation and the password, so the password is used only
        // when the server's initial data arrives.
        val callback = object : SecurityTokenPresenter.SecurityTokenView {
            // Ignored, so intermediate events neither finish nor resume the exchange.
            override fun onEvent(code: String, message: String) {}

            override fun onInitialData(publicData: String, salt: String, identifier: String) {
                // The salt arrives as Base64 and is decoded to raw bytes, the form checkSession
                // takes.
                val saltBytes = Base64.decode(salt, Base64.DEFAULT)
                val checkSessionResult = srpSessionRepo.checkSession(identifier, password, saltBytes)
                if (checkSessionResult) {
                    // SRP: the server's public data must be valid before the client proof is sent
                    val verifyPublicDataResult = srpSessionRepo.verifyPublicData(publicData)
                    if (verifyPublicDataResult) {
                        val clientPublicKey = srpSessionRepo.clientPublicKey()
                        val clientProof = srpSessionRepo.clientProof()
                        // Does not resume: the exchange keeps waiting for onSecurityToken or for
                        // one of the terminal callbacks.
                        grpcSecurityTokenGrpcRepo.sendFinalRequest(clientPublicKey, clientProof)
                    } else {
                        grpcSecurityTokenGrpcRepo.stop()
                        srpSessionRepo.reset()
                        it.resume(SrpVerificationFailed)
                    }
                } else {
                    // A failed session check ends the exchange as InvalidCredentials before any
                    // proof is sent.
                    grpcSecurityTokenGrpcRepo.stop()
                    srpSessionRepo.reset()
                    it.resume(InvalidCredentials)
                }

            }

            // onUnknownStatus, onUnauthenticated, onException, onFinished, onInvalidArgument,
            // onMessage and onInvalidPublicData all end as Aborted.
            override fun onUnknownStatus() {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(Aborted)
            }

            // A stream I/O error is reported as Cancelled. Coroutine cancellation is a separate
            // path that runs invokeOnCancellation and does not resume.
            override fun onIoError() {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(Cancelled)
            }

            override fun onUnauthenticated(message: String) {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(Aborted)
            }

            // A scheduled account deletion ends the exchange as Unavailable.
            override fun onDeletionScheduled(message: String) {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(Unavailable)
            }

            override fun onException(e: Exception) {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(Aborted)
            }

            // The server's status message is passed on in Failed.
            override fun onStatusError(message: String) {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(Failed(message))
            }

            override fun onFinished() {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(Aborted)
            }

            override fun onInvalidArgument() {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(Aborted)
            }

            override fun onThrottled() {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(DeviceUnverified)
            }

            // Delegates, so resource exhaustion gets the same stop, reset and result as
            // onThrottled.
            override fun onResourceExhausted() = onThrottled()

            // The stream is stopped first, but the session must still hold its state for
            // verifyServerProof, so reset() runs only after verification in both branches.
            override fun onSecurityToken(serverProof: String, token: String) {
                grpcSecurityTokenGrpcRepo.stop()
                val verifyServerProof = srpSessionRepo.verifyServerProof(serverProof)
                if (verifyServerProof) {
                    srpSessionRepo.reset()
                    it.resume(Success(token))
                } else {
                    srpSessionRepo.reset()
                    it.resume(ServerProofInvalid)
                }
            }

            // A server-side proof rejection ends as ServerRejected, unlike a local server-proof
            // failure, which ends as ServerProofInvalid.
            override fun onInvalidProof(message: String) {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(ServerRejected)
            }

            override fun onAppOutdated(message: String) {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(OtpRequired)
            }

            override fun onMessage(message: String) {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(Aborted)
            }

            override fun onInvalidPublicData() {
                grpcSecurityTokenGrpcRepo.stop()
                srpSessionRepo.reset()
                it.resume(Aborted)
            }

        }

        // Registered before the stream starts, so a cancellation at any point stops the stream and
        // clears the session.
        it.invokeOnCancellation {
            grpcSecurityTokenGrpcRepo.stop()
            srpSessionRepo.reset()
        }
        // The callback is handed to start before any request is sent, so every response is routed
        // to it.
        grpcSecurityTokenGrpcRepo.start("grpc.service.example:443", apiKey, callback)
        // The empty request opens the exchange, and the server is expected to answer through
        // onInitialData.
        grpcSecurityTokenGrpcRepo.sendEmptyRequest()
    }
}
