/*
 * Runs a two-step sign-up over one gRPC bidirectional stream and reports results to a SignUpView.
 * sendInitialSignUp writes an email, a firebase token, a reCAPTCHA token and two trial-access
 * flags, and an initial response passes a salt and an identifier to the view. sendFinalSignUp then
 * writes a verifier, and a final response triggers onSignUpComplete. Error responses, unset or
 * null responses and onError all check and set the shared flag from getStarted(), so only the
 * first of them reaches the view. Sign-up data and completion leave that flag untouched.
 */
package com.server.auditor.ssh.client.app.auth;

import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.StreamObserver;

import unnamed.AuthServiceMethods;
import unnamed.Requests$FinalSignUpRequest;
import unnamed.Requests$GenericSignUpRequest;
import unnamed.Requests$InitialSignUpRequest;
import unnamed.Responses$GenericSignUpResponse;
import unnamed.Responses$InitialSignUpResponse;
import unnamed.Responses$SignUpErrorResponse;
import unnamed.SignUpErrorCode;

/**
 * The type arguments bind the inherited stub, request stream and callback to the sign-up messages
 * and to SignUpView.
 */
public final class SignUpPresenter extends GrpcRequestTask<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse, SignUpPresenter.SignUpView> {

    /**
     * These are the sign-up-specific callbacks; the generic error and lifecycle callbacks used
     * below come from the extended GrpcRequestTask.Callback.
     */
    public interface SignUpView extends GrpcRequestTask.Callback {
        void onInvalidSsoToken(String message);
        void onSignUpData(String customSalt, String identifier);
        void onSignUpComplete();
        void onUserAlreadyExists(String message);
        void onInvalidRecaptcha(String message);
    }


    /**
     * This handles decoded trailer details. A non-null message goes to onStatusError, and null
     * details or a null message fall back to onUnknownStatus.
     */
    private void showSignUpError(Responses$SignUpErrorResponse signUpErrorResponse) {
        String message = signUpErrorResponse == null ? null : signUpErrorResponse.getMessage();
        if (message != null) {
            SignUpView callback = getCallback();
            if (callback != null) {
                callback.onStatusError(message);
                return;
            }
            return;
        }

        SignUpView callback = getCallback();
        if (callback != null) {
            callback.onUnknownStatus();
        }
    }

    private void handleSignUpErrorResponse(Responses$SignUpErrorResponse errorResponse) {
        boolean wasTerminatedAlready = getStarted().getAndSet(true);
        if (wasTerminatedAlready)
            return;

        // onEvent receives the code name and message before the code-specific callback runs.
        SignUpView eventCallback = getCallback();
        if (eventCallback != null) {
            String code = errorResponse.getCode().toString();
            String message = errorResponse.getMessage();
            eventCallback.onEvent(code, message);
        }

        // A null code is handled before the switch, because switching on a null enum throws
        // NullPointerException, and it ends with onFinished.
        SignUpErrorCode errorCode = errorResponse.getCode();
        if (errorCode == null) {
            SignUpView callback = getCallback();
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }

        // This switches directly on the enum constants, and any code not listed below takes
        // default and ends with onFinished.
        switch (errorCode) {
            case SIGNUP_USER_ALREADY_EXISTS: {
                SignUpView callback = getCallback();
                if (callback != null) {
                    callback.onUserAlreadyExists(errorResponse.getMessage());
                }
                break;
            }
            case SIGNUP_INVALID_RECAPTCHA: {
                SignUpView callback = getCallback();
                if (callback != null) {
                    callback.onInvalidRecaptcha(errorResponse.getMessage());
                }
                break;
            }

            case SIGNUP_INVALID_SSO_TOKEN: {
                SignUpView callback = getCallback();
                if (callback != null) {
                    callback.onInvalidSsoToken(errorResponse.getMessage());
                }
                break;
            }

            case SIGNUP_UNKNOWN: {
                SignUpView callback = getCallback();
                if (callback != null) {
                    callback.onUnknownStatus();
                }
                break;
            }

            // UNRECOGNIZED stands for a code number the local enum does not define, so the
            // server's message is shown as it is.
            case UNRECOGNIZED: {
                SignUpView callback = getCallback();
                if (callback != null) {
                    callback.onMessage(errorResponse.getMessage());
                }
                break;
            }

            default: {
                SignUpView callback = getCallback();
                if (callback != null) {
                    callback.onFinished();
                }
                break;
            }
        }
    }

    /**
     * The final response's content is not read; its arrival alone completes sign-up, and the
     * started flag stays clear.
     */
    private void handleSignUpComplete() {
        SignUpView callback = getCallback();
        if (callback != null) {
            callback.onSignUpComplete();
        }
    }

    /**
     * The server's salt and identifier are passed to onSignUpData in that order.
     */
    private void handleInitialSignUpResponse(Responses$InitialSignUpResponse response) {
        String customSalt = response.getSalt();
        String identifier = response.getIdentifier();

        SignUpView callback = getCallback();
        if (callback != null) {
            callback.onSignUpData(customSalt, identifier);
        }
    }

    /**
     * This is reached when the response object itself is null and ends the exchange with
     * onFinished once.
     */
    private void handleDefaultSignUpResponse() {
        boolean wasTerminatedAlready = getStarted().getAndSet(true);
        if (wasTerminatedAlready)
            return;

        SignUpView callback = getCallback();
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * This is reached for an unset response oneof and, like the null case, ends with onFinished at
     * most once.
     */
    private void handleUnsetSignUpResponse() {
        boolean wasTerminatedAlready = getStarted().getAndSet(true);
        if (wasTerminatedAlready)
            return;

        SignUpView callback = getCallback();
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    protected void onError(Throwable error) {
        // This uses the same first-terminal-event guard as the response error handlers.
        boolean wasTerminatedAlready = getStarted().getAndSet(true);
        if (wasTerminatedAlready)
            return;

        Status status = Status.fromThrowable(error);
        Metadata trailers = Status.trailersFromThrowable(error);
        // Trailer details under grpc-status-details-bin are decoded as a SignUpErrorResponse. When
        // present, they go to showSignUpError and skip the code switch; otherwise the gRPC status
        // goes to handleStatus.
        Metadata.Key<Responses$SignUpErrorResponse> ERROR_DETAILS_KEY =
                Metadata.Key.of("grpc-status-details-bin", ProtoLiteUtils.metadataMarshaller(Responses$SignUpErrorResponse.getDefaultInstance()));
        if (trailers != null && trailers.containsKey(ERROR_DETAILS_KEY)) {
            showSignUpError(trailers.get(ERROR_DETAILS_KEY));
        } else {
            handleStatus(status);
        }
    }

    @Override
    protected void onCompleted() {

    }

    @Override
    protected StreamObserver<Requests$GenericSignUpRequest> createRequestStream(String deviceToken) {
        AuthServiceMethods.AuthServiceStub authServiceStub = getStub();
        // If the stub or the stream is missing, the view gets onUnknownStatus and null is
        // returned. Later sends are then skipped while getRequestStream returns null.
        StreamObserver<Requests$GenericSignUpRequest> requestObserver = authServiceStub == null ? null : authServiceStub.signUp(getResponseObserver());
        if (requestObserver != null) {
            return requestObserver;
        } else {
            SignUpView callback = getCallback();
            if (callback != null) {
                callback.onUnknownStatus();
            }
            return null;
        }
    }

    @Override
    protected void onResponse(Responses$GenericSignUpResponse genericResponse) {
        // A null response becomes a null case and is handled as a missing response.
        Responses$GenericSignUpResponse.ResponseCase responseCase = genericResponse == null ?
                null : genericResponse.getResponseCase();

        if (responseCase == null) {
            handleDefaultSignUpResponse();
            return;
        }

        switch (responseCase) {
            case INITIAL_RESPONSE: {
                Responses$InitialSignUpResponse initialResponse = genericResponse.getInitialResponse();
                handleInitialSignUpResponse(initialResponse);
                break;
            }

            case FINAL_RESPONSE: {
                handleSignUpComplete();
                break;
            }

            case ERROR: {
                Responses$SignUpErrorResponse error = genericResponse.getError();
                handleSignUpErrorResponse(error);
                break;
            }

            case RESPONSE_NOT_SET: {
                handleUnsetSignUpResponse();
                break;
            }

            // Any other case is ignored without setting the started flag.
            default:
                break;
        }
    }

    public void sendInitialSignUp(String email, String firebaseToken, String reCaptchaToken, boolean isAutoRequestSelected, boolean isAutoSubscribeSelected) {
        // The two flags are inverted into do-not fields. For example, isAutoRequestSelected=true
        // sends doNotGrantTrialAccess=false, and isAutoSubscribeSelected=false sends
        // doNotConfirmTrialAccess=true.
        Requests$InitialSignUpRequest.Builder signUpData = Requests$InitialSignUpRequest.newBuilder()
                .setEmail2(email)
                .setFirebaseToken2(firebaseToken)
                .setRecaptcha2(reCaptchaToken)
                .setDoNotGrantTrialAccess2(!isAutoRequestSelected)
                .setDoNotConfirmTrialAccess2(!isAutoSubscribeSelected);

        // setInitialRequest receives the unbuilt builder, which protobuf builds as part of the
        // outer build.
        Requests$GenericSignUpRequest signUpRequest = Requests$GenericSignUpRequest.newBuilder()
                .setInitialRequest(signUpData)
                .build();

        // Without an open stream, the request is dropped and no callback fires.
        StreamObserver<Requests$GenericSignUpRequest> stream = getRequestStream();
        if (stream != null) {
            stream.onNext(signUpRequest);
        }
    }

    public void sendFinalSignUp(String verifier) {
        // The verifier is the only field of the final sign-up step.
        Requests$FinalSignUpRequest.Builder signUpData = Requests$FinalSignUpRequest.newBuilder()
                .setVerifier(verifier);
        Requests$GenericSignUpRequest signUpRequest = Requests$GenericSignUpRequest.newBuilder()
                .setFinalRequest(signUpData)
                .build();

        StreamObserver<Requests$GenericSignUpRequest> stream = getRequestStream();
        if (stream != null) {
            stream.onNext(signUpRequest);
        }
    }
}
