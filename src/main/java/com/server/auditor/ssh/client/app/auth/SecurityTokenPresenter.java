/*
 * Drives a two-round security-token exchange over one gRPC bidirectional stream and reports each
 * outcome to a SecurityTokenView. sendEmptyRequest writes an initial request with an empty body,
 * and an initial response hands public data, salt and identifier to the view. sendFinalRequest
 * then writes public data and a proof, and a final response hands a server proof and a token to
 * the view. Replies come in through onResponse and stream failures through onError. Error
 * responses, unset or null responses and onError all check and set the flag from getStarted(), so
 * only the first of them reaches the view.
 */
package com.server.auditor.ssh.client.app.auth;

import com.server.auditor.ssh.client.app.auth.ErrorView;

import io.grpc.CallCredentials;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.StreamObserver;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.AuthServiceMethods;
import unnamed.Requests$Empty;
import unnamed.Requests$FinalRequest;
import unnamed.Requests$GenericSecurityTokenRequest;
import unnamed.Responses$ErrorResponse;
import unnamed.Responses$GenericSecurityTokenResponse;
import unnamed.Responses$InitialResponse;
import unnamed.Responses$SecurityTokenResponse;
import unnamed.ErrorCode;

/**
 * The type arguments bind the inherited stub, request stream and callback accessors to the
 * security-token messages and to SecurityTokenView.
 */
public final class SecurityTokenPresenter extends GrpcRequestTask<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse, SecurityTokenPresenter.SecurityTokenView> {
    public static final Companion Companion = new Companion(null);

    // Shared by every channel this presenter creates; idle threads are reclaimed by the pool.
    private static final Executor CHANNEL_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * This hands the server proof and token to the view without setting the started flag, so a
     * later error or end event can still be reported.
     */
    private final void handleFinalResponse(Responses$SecurityTokenResponse securityTokenResponse) {
        String serverProof = securityTokenResponse.getProof();
        String token = securityTokenResponse.getToken();
        SecurityTokenView callback = getCallback();
        if (callback != null) {
            callback.onSecurityToken(serverProof, token);
        }
    }

    /**
     * This handles error details decoded from call trailers. A non-null message goes to
     * onStatusError, and a null details object or null message falls back to onUnknownStatus.
     */
    private final void showErrorMessage(Responses$ErrorResponse errorResponse) {
        String message = errorResponse == null ? null : errorResponse.getMessage();
        if (message != null) {
            SecurityTokenView callback = getCallback();
            if (callback != null) {
                callback.onStatusError(message);
                return;
            }
            return;
        }
        SecurityTokenView callback = getCallback();
        if (callback != null) {
            callback.onUnknownStatus();
        }
    }

    private final void handleErrorResponse(Responses$ErrorResponse errorResponse) {
        // Only the first terminal event of the call is reported.
        if (getStarted().getAndSet(true)) {
            return;
        }
        // The view gets onEvent with the code's name and message before the code-specific callback
        // below.
        SecurityTokenView callback = getCallback();
        if (callback != null) {
            String code = errorResponse.getCode().toString();
            String message = errorResponse.getMessage();
            callback.onEvent(code, message);
        }
        ErrorCode errorCode = errorResponse.getCode();
        // A null code maps to -1, and an ErrorCode missing from the mapping table reads 0; both
        // fall to default and end with onFinished. For example, INVALID_PROOF maps to 7 and calls
        // onInvalidProof with the server's message.
        switch (errorCode == null ? -1 : WhenMappings.$EnumSwitchMapping$1[errorCode.ordinal()]) {
            case 1:
                SecurityTokenView callback2 = getCallback();
                if (callback2 != null) {
                    callback2.onUnknownStatus();
                    break;
                }
                break;
            case 2:
                SecurityTokenView callback3 = getCallback();
                if (callback3 != null) {
                    callback3.onInvalidArgument();
                    break;
                }
                break;
            case 3:
                SecurityTokenView callback4 = getCallback();
                if (callback4 != null) {
                    callback4.onUnauthenticated(errorResponse.getMessage());
                    break;
                }
                break;
            case 4:
                SecurityTokenView callback5 = getCallback();
                if (callback5 != null) {
                    callback5.onThrottled();
                    break;
                }
                break;
            case 5:
                SecurityTokenView callback6 = getCallback();
                if (callback6 != null) {
                    callback6.onDeletionScheduled(errorResponse.getMessage());
                    break;
                }
                break;
            case 6:
                SecurityTokenView callback7 = getCallback();
                if (callback7 != null) {
                    callback7.onAppOutdated(errorResponse.getMessage());
                    break;
                }
                break;
            case 7:
                SecurityTokenView callback8 = getCallback();
                if (callback8 != null) {
                    callback8.onInvalidProof(errorResponse.getMessage());
                    break;
                }
                break;
            case 8:
                SecurityTokenView callback9 = getCallback();
                if (callback9 != null) {
                    callback9.onInvalidPublicData();
                    break;
                }
                break;
            // Case 9 is UNRECOGNIZED, the protobuf value for a code number the local enum does not
            // define, so the raw message is shown instead.
            case 9:
                SecurityTokenView callback10 = getCallback();
                if (callback10 != null) {
                    callback10.onMessage(errorResponse.getMessage());
                    break;
                }
                break;
            default:
                SecurityTokenView callback11 = getCallback();
                if (callback11 != null) {
                    callback11.onFinished();
                    break;
                }
                break;
        }
    }

    /**
     * The first-round values are forwarded unchanged, and the started flag stays clear for the
     * rest of the exchange.
     */
    private final void handleInitialResponse(Responses$InitialResponse initialResponse) {
        String publicData = initialResponse.getPublicData();
        String saltData = initialResponse.getSalt();
        String identifierData = initialResponse.getIdentifier();
        SecurityTokenView callback = getCallback();
        if (callback != null) {
            callback.onInitialData(publicData, saltData, identifierData);
        }
    }

    @Override
    protected ManagedChannelBuilder<?> createChannel(String target) {
        // Channels share one executor whose idle threads are reclaimed, and use TLS.
        OkHttpChannelBuilder channelBuilder = OkHttpChannelBuilder.forTarget(target).executor(CHANNEL_EXECUTOR).useTransportSecurity();
        return channelBuilder;
    }

    @Override
    protected StreamObserver<Requests$GenericSecurityTokenRequest> createRequestStream(String jwt) {
        StreamObserver<Requests$GenericSecurityTokenRequest> requestStream = null;
        // A null jwt yields null credentials for withCallCredentials, while a non-null one becomes
        // a DeviceToken Authorization header.
        DeviceTokenCredentials deviceTokenCredentials = jwt == null ? null : new DeviceTokenCredentials(jwt);
        AbstractStub<?> stub = getStub();
        if (stub != null) {
            // This cast assumes the inherited stub is an AuthServiceStub and throws
            // ClassCastException if it is not.
            AuthServiceMethods.AuthServiceStub authServiceStub = (AuthServiceMethods.AuthServiceStub) stub.withCallCredentials(deviceTokenCredentials);
            if (authServiceStub != null) {
                requestStream = authServiceStub.requestSecurityToken(getResponseObserver());
            }
        }
        // If no stream could be opened, the view gets onUnknownStatus and null is returned. The
        // send methods below do nothing while getRequestStream returns null.
        if (requestStream == null) {
            SecurityTokenView callback = getCallback();
            if (callback != null) {
                callback.onUnknownStatus();
            }
        }
        return requestStream;
    }

    @Override
    protected void onCompleted() {
    }

    @Override
    protected void onError(Throwable error) {
        // This uses the same first-terminal-event guard as the error and end response handlers.
        if (getStarted().getAndSet(true)) {
            return;
        }
        Status status = Status.fromThrowable(error);
        Metadata metadata = Status.trailersFromThrowable(error);
        // Error details are read from the grpc-status-details-bin trailer and decoded as an
        // ErrorResponse with the proto-lite marshaller. When present, they go to showErrorMessage
        // rather than through the code switch in handleErrorResponse; otherwise the gRPC status
        // goes to handleStatus.
        Metadata.Key<Responses$ErrorResponse> errorDetailsKey = Metadata.Key.of("grpc-status-details-bin", ProtoLiteUtils.metadataMarshaller(Responses$ErrorResponse.getDefaultInstance()));
        if (metadata != null && metadata.containsKey(errorDetailsKey)) {
            showErrorMessage((Responses$ErrorResponse) metadata.get(errorDetailsKey));
            return;
        }
        handleStatus(status);
    }

    @Override
    protected void onResponse(Responses$GenericSecurityTokenResponse response) {
        // A null response yields a null case and is treated as a missing response, which ends the
        // exchange with onFinished once.
        Responses$GenericSecurityTokenResponse.ResponseCase responseCase = response == null ? null : response.getResponseCase();
        if (responseCase == null) {
            handleDefaultResponse();
            return;
        }
        // Dispatch goes through the WhenMappings table, so FINAL_RESPONSE maps to 2 and reaches
        // handleFinalResponse. A case whose ordinal is unmapped reads 0, matches no branch, and
        // nothing happens.
        switch (WhenMappings.$EnumSwitchMapping$0[responseCase.ordinal()]) {
            case 1:
                Responses$InitialResponse initialResponse = response.getInitialResponse();
                handleInitialResponse(initialResponse);
                break;
            case 2:
                Responses$SecurityTokenResponse finalResponse = response.getFinalResponse();
                handleFinalResponse(finalResponse);
                break;
            case 3:
                Responses$ErrorResponse error = response.getError();
                handleErrorResponse(error);
                break;
            case 4:
                handleUnsetResponse();
                break;
        }
    }

    public final void sendEmptyRequest() {
        // The initial request carries only an empty message. If the stream is null, nothing is
        // sent and no callback fires.
        Requests$Empty empty = Requests$Empty.newBuilder().build();
        Requests$GenericSecurityTokenRequest request = Requests$GenericSecurityTokenRequest.newBuilder().setInitialRequest(empty).build();
        StreamObserver<Requests$GenericSecurityTokenRequest> requestStream = getRequestStream();
        if (requestStream == null) {
            return;
        }
        requestStream.onNext(request);
    }

    public final void sendFinalRequest(String publicData, String proof) {
        // Both values travel in one FinalRequest, placed in the final branch of the generic
        // request.
        Requests$FinalRequest finalRequest = Requests$FinalRequest.newBuilder().setPublicData(publicData).setProof(proof).build();
        Requests$GenericSecurityTokenRequest request = Requests$GenericSecurityTokenRequest.newBuilder().setFinalRequest(finalRequest).build();
        StreamObserver<Requests$GenericSecurityTokenRequest> requestStream = getRequestStream();
        if (requestStream == null) {
            return;
        }
        requestStream.onNext(request);
    }

    /**
     * An unset response oneof ends the exchange with onFinished, and the shared flag makes this
     * happen at most once.
     */
    private final void handleUnsetResponse() {
        if (getStarted().getAndSet(true)) {
            return;
        }
        SecurityTokenView callback = getCallback();
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * This is reached from onResponse when the response object itself is null.
     */
    private final void handleDefaultResponse() {
        if (getStarted().getAndSet(true)) {
            return;
        }
        SecurityTokenView callback = getCallback();
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Besides these two data callbacks, the view must implement the error and lifecycle callbacks
     * that the handlers above invoke, which it inherits through ErrorView and
     * GrpcRequestTask.Callback.
     */
    public interface SecurityTokenView extends ErrorView, GrpcRequestTask.Callback {
        void onInitialData(String publicData, String salt, String identifier);

        void onSecurityToken(String serverProof, String token);
    }

    // Sends the device token as the Authorization header of each call.
    public static final class DeviceTokenCredentials extends CallCredentials {
        private final String token;

        public DeviceTokenCredentials(String token) {
            this.token = token;
        }

        @Override
        public void applyRequestMetadata(CallCredentials.RequestInfo requestInfo, Executor executor, CallCredentials.MetadataApplier applier) {
            // The header value is the fixed prefix plus the token, so token abc becomes
            // "DeviceToken abc". The metadata is built and applied directly on the calling thread.
            Metadata.Key<String> key = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
            Metadata metadata = new Metadata();
            metadata.put(key, "DeviceToken " + this.token);
            // With a null applier, the header is built but never applied.
            if (applier == null) {
                return;
            }
            applier.apply(metadata);
        }
    }

    public static final class Companion {
        /**
         * Companion holds no members. Its public constructor ignores the marker argument and
         * delegates to this private one.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // Maps enum ordinals to the case numbers of the switches above.
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$1;
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Both arrays are sized to their enum's constant count, so any constant not listed
            // keeps 0 and lands in the default or no-match branch of its switch.
            int[] errorCodes = new int[ErrorCode.values().length];
            errorCodes[ErrorCode.UNKNOWN.ordinal()] = 1;
            errorCodes[ErrorCode.INVALID_ARGUMENT.ordinal()] = 2;
            errorCodes[ErrorCode.UNAUTHENTICATED.ordinal()] = 3;
            errorCodes[ErrorCode.THROTTLED.ordinal()] = 4;
            errorCodes[ErrorCode.DELETION_IS_SCHEDULED.ordinal()] = 5;
            errorCodes[ErrorCode.APP_OUTDATED.ordinal()] = 6;
            errorCodes[ErrorCode.INVALID_PROOF.ordinal()] = 7;
            errorCodes[ErrorCode.INVALID_PUBLIC_DATA.ordinal()] = 8;
            errorCodes[ErrorCode.UNRECOGNIZED.ordinal()] = 9;
            $EnumSwitchMapping$1 = errorCodes;
            int[] responseCases = new int[Responses$GenericSecurityTokenResponse.ResponseCase.values().length];
            responseCases[Responses$GenericSecurityTokenResponse.ResponseCase.INITIAL_RESPONSE.ordinal()] = 1;
            responseCases[Responses$GenericSecurityTokenResponse.ResponseCase.FINAL_RESPONSE.ordinal()] = 2;
            responseCases[Responses$GenericSecurityTokenResponse.ResponseCase.ERROR.ordinal()] = 3;
            responseCases[Responses$GenericSecurityTokenResponse.ResponseCase.RESPONSE_NOT_SET.ordinal()] = 4;
            $EnumSwitchMapping$0 = responseCases;
        }
    }
}
