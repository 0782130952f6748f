/*
 * Defines the gRPC method descriptors for three bidirectional-streaming calls on the "AuthService"
 * service, and an async client stub that opens those calls. Each descriptor getter builds its
 * descriptor on first use under a class-level lock. It publishes the result through a volatile
 * field, so all callers then share one instance. Each stub method fetches its descriptor and opens
 * a new call on the stub's channel with the stub's call options. It returns the request side,
 * while responses go to the caller's observer.
 */
package unnamed;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

public final class AuthServiceMethods {

  private AuthServiceMethods() {}

  /**
   * Volatile so that a thread passing the unlocked null check in the getter sees a fully built
   * descriptor once another thread has assigned it.
   */
  private static volatile MethodDescriptor<Requests$GenericSecurityTokenRequest,
      Responses$GenericSecurityTokenResponse> getSecurityTokenMethod;

  public static MethodDescriptor<Requests$GenericSecurityTokenRequest,
      Responses$GenericSecurityTokenResponse> getSecurityTokenMethod() {
    // The volatile field is read once into this local, so the common path after initialisation
    // costs a single volatile read and no lock.
    MethodDescriptor<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse> getSecurityTokenMethod;
    if ((getSecurityTokenMethod = AuthServiceMethods.getSecurityTokenMethod) == null) {
      synchronized (AuthServiceMethods.class) {
        // Checked again under the lock because another thread may have built and stored the
        // descriptor while this one waited. Without this check the shared field could be replaced
        // by a second instance.
        if ((getSecurityTokenMethod = AuthServiceMethods.getSecurityTokenMethod) == null) {
          // The full name is "AuthService/GetSecurityToken". The BIDI_STREAMING type must match
          // the asyncBidiStreamingCall used by the stub. The protobuf-lite marshallers are built
          // from each message's default instance.
          AuthServiceMethods.getSecurityTokenMethod = getSecurityTokenMethod =
              MethodDescriptor.<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("AuthService", "GetSecurityToken"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  Requests$GenericSecurityTokenRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  Responses$GenericSecurityTokenResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSecurityTokenMethod;
  }

  private static volatile MethodDescriptor<Requests$GenericLoginRequest,
      Responses$GenericLoginResponseV2> getLoginV2Method;

  public static MethodDescriptor<Requests$GenericLoginRequest,
      Responses$GenericLoginResponseV2> getLoginV2Method() {
    MethodDescriptor<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2> getLoginV2Method;
    if ((getLoginV2Method = AuthServiceMethods.getLoginV2Method) == null) {
      synchronized (AuthServiceMethods.class) {
        if ((getLoginV2Method = AuthServiceMethods.getLoginV2Method) == null) {
          // The name sent is "AuthService/Login_V2", while the stub method that uses this
          // descriptor is called login.
          AuthServiceMethods.getLoginV2Method = getLoginV2Method =
              MethodDescriptor.<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2>newBuilder()
              .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("AuthService", "Login_V2"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  Requests$GenericLoginRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  Responses$GenericLoginResponseV2.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLoginV2Method;
  }

  private static volatile MethodDescriptor<Requests$GenericSignUpRequest,
      Responses$GenericSignUpResponse> getSignUpMethod;

  public static MethodDescriptor<Requests$GenericSignUpRequest,
      Responses$GenericSignUpResponse> getSignUpMethod() {
    MethodDescriptor<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse> getSignUpMethod;
    if ((getSignUpMethod = AuthServiceMethods.getSignUpMethod) == null) {
      synchronized (AuthServiceMethods.class) {
        if ((getSignUpMethod = AuthServiceMethods.getSignUpMethod) == null) {
          // The name sent is "AuthService/SignUp", with the same streaming type and marshaller
          // setup as the other two descriptors.
          AuthServiceMethods.getSignUpMethod = getSignUpMethod =
              MethodDescriptor.<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("AuthService", "SignUp"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  Requests$GenericSignUpRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  Responses$GenericSignUpResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSignUpMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AuthServiceStub newStub(Channel channel) {
    // The factory lets AbstractAsyncStub create the first stub with default call options.
    return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<AuthServiceStub>() {
      @Override
      public AuthServiceStub newStub(Channel channel, CallOptions callOptions) {
        return new AuthServiceStub(channel, callOptions);
      }
    }, channel);
  }

  public static final class AuthServiceStub extends AbstractAsyncStub<AuthServiceStub> {
    private AuthServiceStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * gRPC calls this from the stub's with-methods, such as a new deadline, to produce a copy
     * carrying the changed options.
     */
    @Override
    protected AuthServiceStub build(Channel channel,
        CallOptions callOptions) {
      return new AuthServiceStub(channel, callOptions);
    }

    public StreamObserver<Requests$GenericSecurityTokenRequest> requestSecurityToken(
        StreamObserver<Responses$GenericSecurityTokenResponse> responseObserver) {
      // The call starts at once. The returned observer sends requests through onNext and
      // half-closes through onCompleted. Responses, errors and completion arrive on
      // responseObserver.
      return ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getSecurityTokenMethod(), getCallOptions()), responseObserver);
    }

    public StreamObserver<Requests$GenericLoginRequest> login(
        StreamObserver<Responses$GenericLoginResponseV2> responseObserver) {
      // Opens a Login_V2 stream. Each call to login creates a separate call on the channel.
      return ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getLoginV2Method(), getCallOptions()), responseObserver);
    }

    public StreamObserver<Requests$GenericSignUpRequest> signUp(
        StreamObserver<Responses$GenericSignUpResponse> responseObserver) {
      // Same pattern as the other two streams: one new call per invocation, with the stub's
      // current call options.
      return ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getSignUpMethod(), getCallOptions()), responseObserver);
    }
  }
}
