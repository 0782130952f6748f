package com.server.auditor.ssh.client.app.auth;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AuthServiceMethods;
import v.b.e1;
import v.b.o1.g;
import v.b.p0;
import v.b.q0;

import z.n0.d.r_2;

/**
 * Base for one gRPC exchange. initChannel builds the channel, stub and request stream, and
 * subclasses supply the stream and the response hooks.
 */
public abstract class GrpcRequestTask<Request, Response, CallbackT extends GrpcRequestTask.Callback> {
    public static final Companion Companion = new Companion(null);
    private p0 channel;
    private CallbackT callback;
    private g<Request> requestStream;
    private AuthServiceMethods.AuthServiceStub stub;
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Created once per task and kept across initChannel calls. It routes each of its three calls
     * to onError, onCompleted or onNext.
     */
    private final g<Response> responseObserver = new g<Response>() {
        @Override
        public void a(Throwable throwable) {
            GrpcRequestTask.this.onError(throwable);
        }

        @Override
        public void b() {
            GrpcRequestTask.this.onCompleted();
        }

        @Override
        public void c(Response response) {
            GrpcRequestTask.this.onNext(response);
        }
    };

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

        public Companion(z.n0.d.j marker) {
            this();
        }
    }

    // Kotlin default-argument bridge: bit 2 of the mask leaves requestData as null
    public static void initChannel$default(GrpcRequestTask task, String target, String requestData, Callback callback, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initChannel");
        }
        task.initChannel(target, (mask & 2) != 0 ? null : requestData, callback);
    }

    /**
     * requestData is null when initChannel$default is called with bit 2 of the mask set.
     */
    protected abstract g<Request> createRequestStream(String requestData);

    protected abstract void onCompleted();

    protected abstract void onError(Throwable throwable);

    protected abstract void onNext(Response response);

    /**
     * Safe to call before initChannel, since both null checks then skip all work. The request
     * stream is handled before the channel.
     */
    public void shutdown() {
        g<Request> stream = this.requestStream;
        if (stream != null) {
            stream.b();
        }
        p0 currentChannel = this.channel;
        if (currentChannel != null && !currentChannel.j() && !currentChannel.i()) {
            currentChannel.k();
        }
    }

    protected final AuthServiceMethods.AuthServiceStub getStub() {
        return this.stub;
    }

    protected final CallbackT getCallback() {
        return this.callback;
    }

    protected final g<Request> getRequestStream() {
        return this.requestStream;
    }

    protected final g<Response> getResponseObserver() {
        return this.responseObserver;
    }

    /**
     * RESOURCE_EXHAUSTED and UNKNOWN have their own callbacks. Any other code reports its
     * description, or falls back to onUnknownStatus when there is none. With no callback set, the
     * status is dropped.
     */
    protected final void handleStatus(e1 status) {
        r_2.e(status, "status");
        e1.b code = status.n();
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
        String description = status.o();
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

    /**
     * Resets started so the task can be reused. The callback is stored first, so the catch can
     * still report through it. The stub needs the new channel, and the request stream comes last.
     * A throw leaves the fields set before it new and the fields after it old.
     */
    public void initChannel(String target, String requestData, CallbackT callback) {
        r_2.e(target, "target");
        r_2.e(callback, "callback");
        try {
            this.started.set(false);
            this.callback = callback;
            this.channel = createChannel(target).a();
            this.stub = createStub();
            this.requestStream = createRequestStream(requestData);
        } catch (Exception e) {
            // An IOException may reach here without being declared by the called code
            if (e instanceof IOException) {
                callback.onIoError();
            } else {
                callback.onException(e);
            }
        }
    }

    protected final AtomicBoolean getStarted() {
        return this.started;
    }

    /**
     * Reads this.channel, so it must run only after the channel is assigned.
     */
    protected AuthServiceMethods.AuthServiceStub createStub() {
        AuthServiceMethods.AuthServiceStub newStub = AuthServiceMethods.newStub(this.channel);
        r_2.d(newStub, "newStub(channel)");
        return newStub;
    }

    protected q0<?> createChannel(String target) {
        r_2.e(target, "target");
        q0<?> builder = q0.c(target).d();
        r_2.d(builder, "forTarget(target)\n      \u2026  .useTransportSecurity()");
        return builder;
    }
}
