// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.Requests$InitialRequest}
 */
public  final class Requests$InitialRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Requests$InitialRequest, Requests$InitialRequest.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.Requests$InitialRequest)
    Requests$InitialRequestOrBuilder {
  private Requests$InitialRequest() {
    email_ = "";
    otpToken_ = "";
    firebaseToken_ = "";
    domainSsoToken_ = "";
  }
  public static final int EMAIL_FIELD_NUMBER = 1;
  private java.lang.String email_;
  /**
   * <code>string email = 1;</code>
   * @return The email.
   */
  @java.lang.Override
  public java.lang.String getEmail() {
    return email_;
  }
  /**
   * <code>string email = 1;</code>
   * @return The bytes for email.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEmailBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(email_);
  }
  /**
   * <code>string email = 1;</code>
   * @param value The email to set.
   */
  private void setEmail(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    email_ = value;
  }
  /**
   * <code>string email = 1;</code>
   */
  private void clearEmail() {
    
    email_ = getDefaultInstance().getEmail();
  }
  /**
   * <code>string email = 1;</code>
   * @param value The bytes for email to set.
   */
  private void setEmailBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    email_ = value.toStringUtf8();
    
  }

  public static final int OTP_TOKEN_FIELD_NUMBER = 2;
  private java.lang.String otpToken_;
  /**
   * <code>string otp_token = 2;</code>
   * @return The otpToken.
   */
  @java.lang.Override
  public java.lang.String getOtpToken() {
    return otpToken_;
  }
  /**
   * <code>string otp_token = 2;</code>
   * @return The bytes for otpToken.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOtpTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(otpToken_);
  }
  /**
   * <code>string otp_token = 2;</code>
   * @param value The otpToken to set.
   */
  private void setOtpToken(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    otpToken_ = value;
  }
  /**
   * <code>string otp_token = 2;</code>
   */
  private void clearOtpToken() {
    
    otpToken_ = getDefaultInstance().getOtpToken();
  }
  /**
   * <code>string otp_token = 2;</code>
   * @param value The bytes for otpToken to set.
   */
  private void setOtpTokenBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    otpToken_ = value.toStringUtf8();
    
  }

  public static final int DEVICE_INFO_FIELD_NUMBER = 3;
  private unnamed.DeviceInfo$DeviceInfoRequest deviceInfo_;
  /**
   * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
   */
  @java.lang.Override
  public boolean hasDeviceInfo() {
    return deviceInfo_ != null;
  }
  /**
   * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
   */
  @java.lang.Override
  public unnamed.DeviceInfo$DeviceInfoRequest getDeviceInfo() {
    return deviceInfo_ == null ? unnamed.DeviceInfo$DeviceInfoRequest.getDefaultInstance() : deviceInfo_;
  }
  /**
   * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
   */
  private void setDeviceInfo(unnamed.DeviceInfo$DeviceInfoRequest value) {
    value.getClass();
  deviceInfo_ = value;
    
    }
  /**
   * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeDeviceInfo(unnamed.DeviceInfo$DeviceInfoRequest value) {
    value.getClass();
  if (deviceInfo_ != null &&
        deviceInfo_ != unnamed.DeviceInfo$DeviceInfoRequest.getDefaultInstance()) {
      deviceInfo_ =
        unnamed.DeviceInfo$DeviceInfoRequest.newBuilder(deviceInfo_).mergeFrom(value).buildPartial();
    } else {
      deviceInfo_ = value;
    }
    
  }
  /**
   * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
   */
  private void clearDeviceInfo() {  deviceInfo_ = null;
    
  }

  public static final int FIREBASE_TOKEN_FIELD_NUMBER = 4;
  private java.lang.String firebaseToken_;
  /**
   * <code>string firebase_token = 4;</code>
   * @return The firebaseToken.
   */
  @java.lang.Override
  public java.lang.String getFirebaseToken() {
    return firebaseToken_;
  }
  /**
   * <code>string firebase_token = 4;</code>
   * @return The bytes for firebaseToken.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getFirebaseTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(firebaseToken_);
  }
  /**
   * <code>string firebase_token = 4;</code>
   * @param value The firebaseToken to set.
   */
  private void setFirebaseToken(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    firebaseToken_ = value;
  }
  /**
   * <code>string firebase_token = 4;</code>
   */
  private void clearFirebaseToken() {
    
    firebaseToken_ = getDefaultInstance().getFirebaseToken();
  }
  /**
   * <code>string firebase_token = 4;</code>
   * @param value The bytes for firebaseToken to set.
   */
  private void setFirebaseTokenBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    firebaseToken_ = value.toStringUtf8();
    
  }

  public static final int DOMAIN_SSO_TOKEN_FIELD_NUMBER = 5;
  private java.lang.String domainSsoToken_;
  /**
   * <code>string domain_sso_token = 5;</code>
   * @return The domainSsoToken.
   */
  @java.lang.Override
  public java.lang.String getDomainSsoToken() {
    return domainSsoToken_;
  }
  /**
   * <code>string domain_sso_token = 5;</code>
   * @return The bytes for domainSsoToken.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDomainSsoTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(domainSsoToken_);
  }
  /**
   * <code>string domain_sso_token = 5;</code>
   * @param value The domainSsoToken to set.
   */
  private void setDomainSsoToken(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    domainSsoToken_ = value;
  }
  /**
   * <code>string domain_sso_token = 5;</code>
   */
  private void clearDomainSsoToken() {
    
    domainSsoToken_ = getDefaultInstance().getDomainSsoToken();
  }
  /**
   * <code>string domain_sso_token = 5;</code>
   * @param value The bytes for domainSsoToken to set.
   */
  private void setDomainSsoTokenBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    domainSsoToken_ = value.toStringUtf8();
    
  }

  public static unnamed.Requests$InitialRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.Requests$InitialRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.Requests$InitialRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.Requests$InitialRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.Requests$InitialRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.Requests$InitialRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.Requests$InitialRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.Requests$InitialRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.Requests$InitialRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.Requests$InitialRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.Requests$InitialRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.Requests$InitialRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.Requests$InitialRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.Requests$InitialRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.Requests$InitialRequest, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.Requests$InitialRequest)
      unnamed.Requests$InitialRequestOrBuilder {
    // Construct using unnamed.Requests$InitialRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string email = 1;</code>
     * @return The email.
     */
    @java.lang.Override
    public java.lang.String getEmail() {
      return instance.getEmail();
    }
    /**
     * <code>string email = 1;</code>
     * @return The bytes for email.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getEmailBytes() {
      return instance.getEmailBytes();
    }
    /**
     * <code>string email = 1;</code>
     * @param value The email to set.
     * @return This builder for chaining.
     */
    public Builder setEmail(
        java.lang.String value) {
      copyOnWrite();
      instance.setEmail(value);
      return this;
    }
    /**
     * <code>string email = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearEmail() {
      copyOnWrite();
      instance.clearEmail();
      return this;
    }
    /**
     * <code>string email = 1;</code>
     * @param value The bytes for email to set.
     * @return This builder for chaining.
     */
    public Builder setEmailBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEmailBytes(value);
      return this;
    }

    /**
     * <code>string otp_token = 2;</code>
     * @return The otpToken.
     */
    @java.lang.Override
    public java.lang.String getOtpToken() {
      return instance.getOtpToken();
    }
    /**
     * <code>string otp_token = 2;</code>
     * @return The bytes for otpToken.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOtpTokenBytes() {
      return instance.getOtpTokenBytes();
    }
    /**
     * <code>string otp_token = 2;</code>
     * @param value The otpToken to set.
     * @return This builder for chaining.
     */
    public Builder setOtpToken(
        java.lang.String value) {
      copyOnWrite();
      instance.setOtpToken(value);
      return this;
    }
    /**
     * <code>string otp_token = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearOtpToken() {
      copyOnWrite();
      instance.clearOtpToken();
      return this;
    }
    /**
     * <code>string otp_token = 2;</code>
     * @param value The bytes for otpToken to set.
     * @return This builder for chaining.
     */
    public Builder setOtpTokenBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setOtpTokenBytes(value);
      return this;
    }

    /**
     * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
     */
    @java.lang.Override
    public boolean hasDeviceInfo() {
      return instance.hasDeviceInfo();
    }
    /**
     * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
     */
    @java.lang.Override
    public unnamed.DeviceInfo$DeviceInfoRequest getDeviceInfo() {
      return instance.getDeviceInfo();
    }
    /**
     * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
     */
    public Builder setDeviceInfo(unnamed.DeviceInfo$DeviceInfoRequest value) {
      copyOnWrite();
      instance.setDeviceInfo(value);
      return this;
      }
    /**
     * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
     */
    public Builder setDeviceInfo(
        unnamed.DeviceInfo$DeviceInfoRequest.RequestBuilder builderForValue) {
      copyOnWrite();
      instance.setDeviceInfo(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
     */
    public Builder mergeDeviceInfo(unnamed.DeviceInfo$DeviceInfoRequest value) {
      copyOnWrite();
      instance.mergeDeviceInfo(value);
      return this;
    }
    /**
     * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
     */
    public Builder clearDeviceInfo() {  copyOnWrite();
      instance.clearDeviceInfo();
      return this;
    }

    /**
     * <code>string firebase_token = 4;</code>
     * @return The firebaseToken.
     */
    @java.lang.Override
    public java.lang.String getFirebaseToken() {
      return instance.getFirebaseToken();
    }
    /**
     * <code>string firebase_token = 4;</code>
     * @return The bytes for firebaseToken.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFirebaseTokenBytes() {
      return instance.getFirebaseTokenBytes();
    }
    /**
     * <code>string firebase_token = 4;</code>
     * @param value The firebaseToken to set.
     * @return This builder for chaining.
     */
    public Builder setFirebaseToken(
        java.lang.String value) {
      copyOnWrite();
      instance.setFirebaseToken(value);
      return this;
    }
    /**
     * <code>string firebase_token = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearFirebaseToken() {
      copyOnWrite();
      instance.clearFirebaseToken();
      return this;
    }
    /**
     * <code>string firebase_token = 4;</code>
     * @param value The bytes for firebaseToken to set.
     * @return This builder for chaining.
     */
    public Builder setFirebaseTokenBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFirebaseTokenBytes(value);
      return this;
    }

    /**
     * <code>string domain_sso_token = 5;</code>
     * @return The domainSsoToken.
     */
    @java.lang.Override
    public java.lang.String getDomainSsoToken() {
      return instance.getDomainSsoToken();
    }
    /**
     * <code>string domain_sso_token = 5;</code>
     * @return The bytes for domainSsoToken.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDomainSsoTokenBytes() {
      return instance.getDomainSsoTokenBytes();
    }
    /**
     * <code>string domain_sso_token = 5;</code>
     * @param value The domainSsoToken to set.
     * @return This builder for chaining.
     */
    public Builder setDomainSsoToken(
        java.lang.String value) {
      copyOnWrite();
      instance.setDomainSsoToken(value);
      return this;
    }
    /**
     * <code>string domain_sso_token = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearDomainSsoToken() {
      copyOnWrite();
      instance.clearDomainSsoToken();
      return this;
    }
    /**
     * <code>string domain_sso_token = 5;</code>
     * @param value The bytes for domainSsoToken to set.
     * @return This builder for chaining.
     */
    public Builder setDomainSsoTokenBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDomainSsoTokenBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.Requests$InitialRequest)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.Requests$InitialRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "email_",
            "otpToken_",
            "deviceInfo_",
            "firebaseToken_",
            "domainSsoToken_",
          };
          java.lang.String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\t\u0004\u0208\u0005\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.Requests$InitialRequest> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.Requests$InitialRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.Requests$InitialRequest>(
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


  // @@protoc_insertion_point(class_scope:auth.Requests$InitialRequest)
  private static final unnamed.Requests$InitialRequest DEFAULT_INSTANCE;
  static {
    Requests$InitialRequest defaultInstance = new Requests$InitialRequest();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Requests$InitialRequest.class, defaultInstance);
  }

  public static unnamed.Requests$InitialRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Requests$InitialRequest> PARSER;

  public static com.google.protobuf.Parser<Requests$InitialRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

