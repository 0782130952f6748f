/*
 * Runs a two-step SRP sign-up over a gRPC request task and reports the outcome to a
 * SignUpCallback. startSignUp stores the username and encoded password, starts the task with this
 * object as its listener and sends the initial sign-up message. The onSignUpData event carries a
 * Base64 salt and an identifier. These go to the CallbackDispatcher's checkSession together with
 * the stored password, and on success its session token is sent as the final sign-up message. The
 * remaining listener methods, except onEvent, stop the task and turn the event into a callback
 * call, some of them logging first.
 */
package com.server.auditor.ssh.client.interactors.auth;

import android.util.Base64;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.app.auth.GrpcRequestTask;
import com.server.auditor.ssh.client.app.auth.SignUpPresenter;
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher;
import com.server.auditor.ssh.client.exceptions.SignUpRequestException;
import com.server.auditor.ssh.client.exceptions.SignUpStateException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpSrpPresenter implements SignUpPresenter.SignUpView {

    public static final Companion Companion = new Companion(null);
    /**
     * Called after stop() in every handler that stops the task, so the callback always runs with
     * the request already closed.
     */
    private final SignUpCallback callback;
    /**
     * Null until startSignUp runs. onSignUpData needs it for the password, and if it is null it
     * reports onSignUpUnexpectedError instead of continuing.
     */
    private LoginInteractor.AuthenticationCredentials pendingSrpRequest;
    private final SignUpPresenter signUpGrpcRepository;
    /**
     * checkSession must return true before sessionToken is read.
     */
    private final CallbackDispatcher srpSessionRepo;

    public SignUpSrpPresenter(SignUpPresenter signUpPresenter, CallbackDispatcher callbackDispatcher, SignUpCallback callback) {
        Intrinsics.checkNotNullParameter(signUpPresenter, "signUpGrpcRepository");
        Intrinsics.checkNotNullParameter(callbackDispatcher, "srpSessionRepo");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.signUpGrpcRepository = signUpPresenter;
        this.srpSessionRepo = callbackDispatcher;
        this.callback = callback;
    }

    /**
     * Default-argument bridge: mask bit 4 replaces token with null, bit 8 replaces extraToken with
     * null, and bit 16 replaces optIn with true; username and password are always passed as given.
     * For example, mask 28 calls startSignUp(username, password, null, null, true, continuation)
     * whatever was passed in those slots.
     */
    public static Object startSignUpWithDefaults$default(SignUpSrpPresenter presenter, String username, byte[] encodedPassword, String token, String extraToken, boolean optIn, Continuation continuation, int mask, Object marker) {
        return presenter.startSignUp(username, encodedPassword, (mask & 4) != 0 ? null : token, (mask & 8) != 0 ? null : extraToken, (mask & 16) != 0 ? true : optIn, continuation);
    }

    @Override
    public void onInvalidRecaptcha(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpInvalidReCaptcha(message);
    }

    @Override
    public void onInvalidSsoToken(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpError(message);
    }

    @Override
    public void onResourceExhausted() {
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpThrottlingError();
    }

    @Override
    public void onMessage(String message) {
        // Handled like onInvalidSsoToken: the task is stopped and onSignUpError gets the text,
        // with no logging.
        Intrinsics.checkNotNullParameter(message, "message");
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpError(message);
    }

    /**
     * Status errors and request failures are logged as SignUpRequestException. Invalid recaptcha
     * goes to onSignUpInvalidReCaptcha and an existing user goes to onSignUpUserAlreadyExists, without logging.
     */
    @Override
    public void onStatusError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Logged before stopping, unlike onMessage, which reports through the same onSignUpError
        // without a log entry.
        ErrorLogger.instance.logException(new SignUpRequestException());
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpError(message);
    }

    /**
     * This is the second step of the sign-up. Either checkSession succeeds and the final message
     * is sent, leaving the task running until onSignUpComplete, or the task is stopped with
     * onSignUpUnexpectedError. With no pending request, nothing is sent and stop() is not called.
     */
    @Override
    public void onSignUpData(String salt, String identifier) {
        LoginInteractor.AuthenticationCredentials authenticationCredentials;
        Intrinsics.checkNotNullParameter(salt, "salt");
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        LoginInteractor.AuthenticationCredentials pendingRequest = this.pendingSrpRequest;
        if (pendingRequest == null) {
            authenticationCredentials = null;
        } else {
            CallbackDispatcher callbackDispatcher = this.srpSessionRepo;
            byte[] encodedPasswordByteArray = pendingRequest.getEncodedPasswordByteArray();
            // Flag 0 is Base64.DEFAULT, so the salt must be standard Base64; the decoded bytes are
            // what checkSession receives as the salt.
            byte[] decode = Base64.decode(salt, 0);
            Intrinsics.checkNotNullExpressionValue(decode, "decode(salt, Base64.DEFAULT)");
            // When initialisation fails, the final request is not sent. Both branches set
            // authenticationCredentials to the non-null request, so the null check below does not
            // fire a second onSignUpUnexpectedError.
            if (callbackDispatcher.checkSession(identifier, encodedPasswordByteArray, decode)) {
                // Read only after checkSession returned true, and it is the only value sent in the
                // final sign-up message.
                String sessionValue = this.srpSessionRepo.sessionToken();
                SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
                signUpPresenter.sendFinalSignUp(sessionValue);
                authenticationCredentials = pendingRequest;
            } else {
                ErrorLogger.instance.logException(new SignUpStateException());
                ErrorLogger.instance.logError("Srp could not initialize");
                SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
                signUpPresenter.stop();
                this.callback.onSignUpUnexpectedError();
                authenticationCredentials = pendingRequest;
            }
        }
        // No pending sign-up request to continue with
        if (authenticationCredentials == null) {
            ErrorLogger.instance.logException(new SignUpStateException());
            this.callback.onSignUpUnexpectedError();
        }
    }

    /**
     * Reported as onSignUpFailed, without logging.
     */
    @Override
    public void onFinished() {
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpFailed();
    }

    @Override
    public void onSignUpComplete() {
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpSuccess();
        // The SRP session is cleared only here, and only after stop() and onSignUpSuccess() have run.
        this.srpSessionRepo.reset();
    }

    /**
     * An unrecognised status is logged as a SignUpStateException and reported as an unexpected
     * error, not as a network or server error.
     */
    @Override
    public void onUnknownStatus() {
        ErrorLogger.instance.logException(new SignUpStateException());
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpUnexpectedError();
    }

    @Override
    public void onUserAlreadyExists(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpUserAlreadyExists(message);
    }

    /**
     * Stores the pending request before starting the task, so the onSignUpData event that answers
     * the initial message can find it; a second call replaces it. The credentials keep extraToken
     * in their fourth slot, with null in the third and fifth. Returns Unit.INSTANCE at once
     * without suspending.
     */
    public final Object startSignUp(String username, byte[] encodedPassword, String token, String extraToken, boolean optIn, Continuation<? super Unit> continuation) {
        LoginInteractor.AuthenticationCredentials authenticationCredentials;
        authenticationCredentials = new LoginInteractor.AuthenticationCredentials(username, encodedPassword, null, extraToken, null);
        this.pendingSrpRequest = authenticationCredentials;
        // Mask 2 leaves the task's second parameter at its default. This presenter is passed as
        // the listener that receives every event handled above.
        GrpcRequestTask.startWithDefaults$default(this.signUpGrpcRepository, "grpc.api.example:443", null, this, 2, null);
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        // Null tokens become "", and extraToken is passed before token. For example, token null
        // and extraToken "x" send (username, "x", "", optIn, true).
        signUpPresenter.sendInitialSignUp(username, extraToken == null ? "" : extraToken, token == null ? "" : token, optIn, true);
        return Unit.INSTANCE;
    }

    @Override
    public void onIoError() {
        ErrorLogger.instance.logException(new SignUpRequestException());
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpNetworkError();
    }

    /**
     * Only checks its arguments: it neither stops the task nor calls back, so the sign-up keeps
     * running.
     */
    @Override
    public void onEvent(String code, String message) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(message, "message");
    }

    /**
     * Any exception is logged, and then handled like onIoError: the request is closed and
     * onSignUpNetworkError is reported.
     */
    @Override
    public void onException(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ErrorLogger.instance.logException(e);
        SignUpPresenter signUpPresenter = this.signUpGrpcRepository;
        signUpPresenter.stop();
        this.callback.onSignUpNetworkError();
    }

    public interface SignUpCallback {
        void onSignUpUnexpectedError();

        void onSignUpFailed();

        void onSignUpNetworkError();

        void onSignUpSuccess();

        void onSignUpThrottlingError();

        void onSignUpError(String error);

        void onSignUpUserAlreadyExists(String message);

        void onSignUpInvalidReCaptcha(String status);

        void appIsOutDated(String message);

        void onUserScheduledToDelete(String message);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
