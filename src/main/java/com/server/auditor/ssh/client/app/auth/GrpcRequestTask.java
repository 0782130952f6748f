/*
 * Runs one gRPC exchange with the auth service and reports outcomes to a caller-supplied Callback.
 * start builds a fresh channel, stub and request stream. Server messages, errors and completion
 * arrive on the single responseObserver and pass to the subclass hooks, which can turn a Status
 * into callback calls through handleStatus. channel, stub, requestStream, callback and started are
 * shared state that start rewrites on every call. stop then ends the stream and shuts the channel.
 */
package com.server.auditor.ssh.client.app.auth;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AuthServiceMethods;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base for one gRPC exchange. start builds the channel, stub and request stream, and
 * subclasses supply the stream and the response hooks.
 */
public abstract class GrpcRequestTask<Request, Response, CallbackT extends GrpcRequestTask.Callback> {
    /**
     * Has no members and exists only as this static instance.
     */
    public static final Companion Companion = new Companion(null);
    private ManagedChannel channel;
    /**
     * Stays null until start runs. handleStatus checks it before each call, so a status handled
     * before start is ignored.
     */
    private CallbackT callback;
    private StreamObserver<Request> requestStream;
    private AuthServiceMethods.AuthServiceStub stub;
    /**
     * start resets this to false on every call, and subclasses read and change it through
     * getStarted.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Created once per task and kept across start calls. It routes each of its three calls
     * to onError, onCompleted or onNext.
     */
    private final StreamObserver<Response> responseObserver = new StreamObserver<Response>() {
        @Override
        public void onError(Throwable throwable) {
            GrpcRequestTask.this.onError(throwable);
        }

        @Override
        public void onCompleted() {
            GrpcRequestTask.this.onCompleted();
        }

        @Override
        public void onNext(Response response) {
            GrpcRequestTask.this.onResponse(response);
        }
    };

    /**
     * In this class, handleStatus calls onResourceExhausted, onUnknownStatus and onStatusError,
     * and start calls onIoError and onException.
     */
    public interface Callback {
        void onResourceExhausted();

        void onEvent(String name, String value);

        void onException(Exception exception);

        void onFinished();

        void onIoError();

        void onMessage(String message);

        void onStatusError(String description);

        void onUnknownStatus();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Kotlin default-argument bridge: bit 2 of the mask leaves requestData as null
    public static void startWithDefaults$default(GrpcRequestTask task, String target, String requestData, Callback callback, int mask, Object marker) {
        // A non-null marker means a super call, which this bridge refuses with
        // UnsupportedOperationException before anything starts.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: start");
        }
        // Only the bit with value 2 is read. Mask 2 or 3 passes null as requestData, while mask 0
        // or 1 passes it through. target and callback are forwarded unchanged.
        task.start(target, (mask & 2) != 0 ? null : requestData, callback);
    }

    /**
     * requestData is null when startWithDefaults$default is called with bit 2 of the mask set.
     */
    protected abstract StreamObserver<Request> createRequestStream(String requestData);

    protected abstract void onCompleted();

    protected abstract void onError(Throwable throwable);

    protected abstract void onResponse(Response response);

    /**
     * Safe to call before start, since both null checks then skip all work. The request
     * stream is handled before the channel.
     */
    public void stop() {
        StreamObserver<Request> stream = this.requestStream;
        if (stream != null) {
            // Tells the server no more requests follow. The field is not cleared afterwards.
            stream.onCompleted();
        }
        ManagedChannel currentChannel = this.channel;
        // Skips a channel that is already shutting down or terminated. ManagedChannel.shutdown
        // lets calls already in flight finish rather than cancelling them.
        if (currentChannel != null && !currentChannel.isShutdown() && !currentChannel.isTerminated()) {
            currentChannel.shutdown();
        }
    }

    protected final AuthServiceMethods.AuthServiceStub getStub() {
        return this.stub;
    }

    protected final CallbackT getCallback() {
        return this.callback;
    }

    protected final StreamObserver<Request> getRequestStream() {
        return this.requestStream;
    }

    protected final StreamObserver<Response> getResponseObserver() {
        return this.responseObserver;
    }

    /**
     * Branches run in a fixed order. RESOURCE_EXHAUSTED goes to onResourceExhausted, and UNKNOWN
     * goes to onUnknownStatus even when it has a description. Any other code with a description
     * goes to onStatusError, and everything else to onUnknownStatus. For example, UNAVAILABLE with
     * description "timeout" calls onStatusError("timeout"), and OK without a description calls
     * onUnknownStatus.
     */
    protected final void handleStatus(Status status) {
        Intrinsics.checkNotNullParameter(status, "status");
        Status.Code code = status.getCode();
        if (code != null) {
            switch (code) {
                case RESOURCE_EXHAUSTED:
                    Callback exhaustedCallback = this.callback;
                    if (exhaustedCallback == null) {
                        return;
                    }
                    exhaustedCallback.onResourceExhausted();
                    return;
                case UNKNOWN:
                    Callback unknownCallback = this.callback;
                    if (unknownCallback == null) {
                        return;
                    }
                    unknownCallback.onUnknownStatus();
                    return;
                default:
                    break;
            }
        }
        String description = status.getDescription();
        if (description != null) {
            Callback errorCallback = this.callback;
            if (errorCallback == null) {
                return;
            }
            errorCallback.onStatusError(description);
            return;
        }
        Callback fallbackCallback = this.callback;
        if (fallbackCallback == null) {
            return;
        }
        fallbackCallback.onUnknownStatus();
    }

    public void start(String target, String requestData, CallbackT callback) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            // started is reset before anything that can throw, so a repeated start always begins
            // not started.
            this.started.set(false);
            this.callback = callback;
            // The system property "auth.grpc.target" points the call at a local server (plain text).
            String localTarget = System.getProperty("auth.grpc.target");
            // createChannel may be overridden. The default enables TLS, and usePlaintext below
            // replaces that only when the property is set.
            ManagedChannelBuilder<?> builder = createChannel(localTarget == null ? target : localTarget);
            if (localTarget != null) {
                builder.usePlaintext();
            }
            // The old channel is shut down before the field is replaced. If a later step throws,
            // this.channel can still point at that shut-down channel.
            ManagedChannel previousChannel = this.channel;
            if (previousChannel != null && !previousChannel.isShutdown() && !previousChannel.isTerminated()) {
                previousChannel.shutdown();
            }
            this.channel = builder.build();
            // createStub reads this.channel, so the channel must be assigned first.
            // createRequestStream runs last so a subclass can use both the stub and the response
            // observer.
            this.stub = createStub();
            this.requestStream = createRequestStream(requestData);
        } catch (Exception e) {
            // An IOException may reach here without being declared by the called code
            if (e instanceof IOException) {
                // Reports through the callback argument, which is the same object just stored in
                // the field.
                callback.onIoError();
            } else {
                callback.onException(e);
            }
        }
    }

    protected final AtomicBoolean getStarted() {
        return this.started;
    }

    protected AuthServiceMethods.AuthServiceStub createStub() {
        // Binds the stub to whatever channel start has just assigned.
        AuthServiceMethods.AuthServiceStub newStub = AuthServiceMethods.newStub(this.channel);
        Intrinsics.checkNotNullExpressionValue(newStub, "newStub(channel)");
        return newStub;
    }

    protected ManagedChannelBuilder<?> createChannel(String target) {
        Intrinsics.checkNotNullParameter(target, "target");
        // useTransportSecurity requests TLS, which start switches to plaintext only for the
        // property override.
        ManagedChannelBuilder<?> builder = ManagedChannelBuilder.forTarget(target).useTransportSecurity();
        Intrinsics.checkNotNullExpressionValue(builder, "forTarget(target)\n      \u2026  .useTransportSecurity()");
        return builder;
    }
}
