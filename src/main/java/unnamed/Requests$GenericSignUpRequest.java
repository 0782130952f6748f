// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.Requests$GenericSignUpRequest}
 */
public  final class Requests$GenericSignUpRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Requests$GenericSignUpRequest, Requests$GenericSignUpRequest.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.Requests$GenericSignUpRequest)
    Requests$GenericSignUpRequestOrBuilder {
  private Requests$GenericSignUpRequest() {
  }
  private int requestCase_ = 0;
  private java.lang.Object request_;
  public enum RequestCase {
    INITIAL_REQUEST(1),
    FINAL_REQUEST(2),
    REQUEST_NOT_SET(0);
    private final int value;
    private RequestCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static RequestCase valueOf(int value) {
      return forNumber(value);
    }

    public static RequestCase forNumber(int value) {
      switch (value) {
        case 1: return INITIAL_REQUEST;
        case 2: return FINAL_REQUEST;
        case 0: return REQUEST_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  @java.lang.Override
  public RequestCase
  getRequestCase() {
    return RequestCase.forNumber(
        requestCase_);
  }

  private void clearRequest() {
    requestCase_ = 0;
    request_ = null;
  }

  public static final int INITIAL_REQUEST_FIELD_NUMBER = 1;
  /**
   * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
   */
  @java.lang.Override
  public boolean hasInitialRequest() {
    return requestCase_ == 1;
  }
  /**
   * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
   */
  @java.lang.Override
  public unnamed.Requests$InitialSignUpRequest getInitialRequest() {
    if (requestCase_ == 1) {
       return (unnamed.Requests$InitialSignUpRequest) request_;
    }
    return unnamed.Requests$InitialSignUpRequest.getDefaultInstance();
  }
  /**
   * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
   */
  private void setInitialRequest(unnamed.Requests$InitialSignUpRequest value) {
    value.getClass();
  request_ = value;
    requestCase_ = 1;
  }
  /**
   * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
   */
  private void mergeInitialRequest(unnamed.Requests$InitialSignUpRequest value) {
    value.getClass();
  if (requestCase_ == 1 &&
        request_ != unnamed.Requests$InitialSignUpRequest.getDefaultInstance()) {
      request_ = unnamed.Requests$InitialSignUpRequest.newBuilder((unnamed.Requests$InitialSignUpRequest) request_)
          .mergeFrom(value).buildPartial();
    } else {
      request_ = value;
    }
    requestCase_ = 1;
  }
  /**
   * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
   */
  private void clearInitialRequest() {
    if (requestCase_ == 1) {
      requestCase_ = 0;
      request_ = null;
    }
  }

  public static final int FINAL_REQUEST_FIELD_NUMBER = 2;
  /**
   * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
   */
  @java.lang.Override
  public boolean hasFinalRequest() {
    return requestCase_ == 2;
  }
  /**
   * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
   */
  @java.lang.Override
  public unnamed.Requests$FinalSignUpRequest getFinalRequest() {
    if (requestCase_ == 2) {
       return (unnamed.Requests$FinalSignUpRequest) request_;
    }
    return unnamed.Requests$FinalSignUpRequest.getDefaultInstance();
  }
  /**
   * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
   */
  private void setFinalRequest(unnamed.Requests$FinalSignUpRequest value) {
    value.getClass();
  request_ = value;
    requestCase_ = 2;
  }
  /**
   * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
   */
  private void mergeFinalRequest(unnamed.Requests$FinalSignUpRequest value) {
    value.getClass();
  if (requestCase_ == 2 &&
        request_ != unnamed.Requests$FinalSignUpRequest.getDefaultInstance()) {
      request_ = unnamed.Requests$FinalSignUpRequest.newBuilder((unnamed.Requests$FinalSignUpRequest) request_)
          .mergeFrom(value).buildPartial();
    } else {
      request_ = value;
    }
    requestCase_ = 2;
  }
  /**
   * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
   */
  private void clearFinalRequest() {
    if (requestCase_ == 2) {
      requestCase_ = 0;
      request_ = null;
    }
  }

  public static unnamed.Requests$GenericSignUpRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.Requests$GenericSignUpRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.Requests$GenericSignUpRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.Requests$GenericSignUpRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.Requests$GenericSignUpRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.Requests$GenericSignUpRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.Requests$GenericSignUpRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.Requests$GenericSignUpRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.Requests$GenericSignUpRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.Requests$GenericSignUpRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.Requests$GenericSignUpRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.Requests$GenericSignUpRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.Requests$GenericSignUpRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.Requests$GenericSignUpRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.Requests$GenericSignUpRequest, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.Requests$GenericSignUpRequest)
      unnamed.Requests$GenericSignUpRequestOrBuilder {
    // Construct using unnamed.Requests$GenericSignUpRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    @java.lang.Override
    public RequestCase
        getRequestCase() {
      return instance.getRequestCase();
    }

    public Builder clearRequest() {
      copyOnWrite();
      instance.clearRequest();
      return this;
    }


    /**
     * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
     */
    @java.lang.Override
    public boolean hasInitialRequest() {
      return instance.hasInitialRequest();
    }
    /**
     * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
     */
    @java.lang.Override
    public unnamed.Requests$InitialSignUpRequest getInitialRequest() {
      return instance.getInitialRequest();
    }
    /**
     * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
     */
    public Builder setInitialRequest(unnamed.Requests$InitialSignUpRequest value) {
      copyOnWrite();
      instance.setInitialRequest(value);
      return this;
    }
    /**
     * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
     */
    public Builder setInitialRequest(
        unnamed.Requests$InitialSignUpRequest.Builder builderForValue) {
      copyOnWrite();
      instance.setInitialRequest(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
     */
    public Builder mergeInitialRequest(unnamed.Requests$InitialSignUpRequest value) {
      copyOnWrite();
      instance.mergeInitialRequest(value);
      return this;
    }
    /**
     * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
     */
    public Builder clearInitialRequest() {
      copyOnWrite();
      instance.clearInitialRequest();
      return this;
    }

    /**
     * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
     */
    @java.lang.Override
    public boolean hasFinalRequest() {
      return instance.hasFinalRequest();
    }
    /**
     * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
     */
    @java.lang.Override
    public unnamed.Requests$FinalSignUpRequest getFinalRequest() {
      return instance.getFinalRequest();
    }
    /**
     * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
     */
    public Builder setFinalRequest(unnamed.Requests$FinalSignUpRequest value) {
      copyOnWrite();
      instance.setFinalRequest(value);
      return this;
    }
    /**
     * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
     */
    public Builder setFinalRequest(
        unnamed.Requests$FinalSignUpRequest.Builder builderForValue) {
      copyOnWrite();
      instance.setFinalRequest(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
     */
    public Builder mergeFinalRequest(unnamed.Requests$FinalSignUpRequest value) {
      copyOnWrite();
      instance.mergeFinalRequest(value);
      return this;
    }
    /**
     * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
     */
    public Builder clearFinalRequest() {
      copyOnWrite();
      instance.clearFinalRequest();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.Requests$GenericSignUpRequest)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.Requests$GenericSignUpRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "request_",
            "requestCase_",
            unnamed.Requests$InitialSignUpRequest.class,
            unnamed.Requests$FinalSignUpRequest.class,
          };
          java.lang.String info =
              "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<" +
              "\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.Requests$GenericSignUpRequest> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.Requests$GenericSignUpRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.Requests$GenericSignUpRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:auth.Requests$GenericSignUpRequest)
  private static final unnamed.Requests$GenericSignUpRequest DEFAULT_INSTANCE;
  static {
    Requests$GenericSignUpRequest defaultInstance = new Requests$GenericSignUpRequest();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Requests$GenericSignUpRequest.class, defaultInstance);
  }

  public static unnamed.Requests$GenericSignUpRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Requests$GenericSignUpRequest> PARSER;

  public static com.google.protobuf.Parser<Requests$GenericSignUpRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

