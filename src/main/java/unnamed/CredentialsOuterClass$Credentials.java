// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.CredentialsOuterClass$Credentials}
 */
public  final class CredentialsOuterClass$Credentials extends
    com.google.protobuf.GeneratedMessageLite<
        CredentialsOuterClass$Credentials, CredentialsOuterClass$Credentials.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.CredentialsOuterClass$Credentials)
    CredentialsOuterClass$CredentialsOrBuilder {
  private CredentialsOuterClass$Credentials() {
    token_ = "";
    salt_ = "";
    hmacSalt_ = "";
  }
  public static final int TOKEN_FIELD_NUMBER = 1;
  private java.lang.String token_;
  /**
   * <code>string token = 1;</code>
   * @return The token.
   */
  @java.lang.Override
  public java.lang.String getToken() {
    return token_;
  }
  /**
   * <code>string token = 1;</code>
   * @return The bytes for token.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(token_);
  }
  /**
   * <code>string token = 1;</code>
   * @param value The token to set.
   */
  private void setToken(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    token_ = value;
  }
  /**
   * <code>string token = 1;</code>
   */
  private void clearToken() {
    
    token_ = getDefaultInstance().getToken();
  }
  /**
   * <code>string token = 1;</code>
   * @param value The bytes for token to set.
   */
  private void setTokenBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    token_ = value.toStringUtf8();
    
  }

  public static final int SALT_FIELD_NUMBER = 2;
  private java.lang.String salt_;
  /**
   * <code>string salt = 2;</code>
   * @return The salt.
   */
  @java.lang.Override
  public java.lang.String getSalt() {
    return salt_;
  }
  /**
   * <code>string salt = 2;</code>
   * @return The bytes for salt.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSaltBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(salt_);
  }
  /**
   * <code>string salt = 2;</code>
   * @param value The salt to set.
   */
  private void setSalt(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    salt_ = value;
  }
  /**
   * <code>string salt = 2;</code>
   */
  private void clearSalt() {
    
    salt_ = getDefaultInstance().getSalt();
  }
  /**
   * <code>string salt = 2;</code>
   * @param value The bytes for salt to set.
   */
  private void setSaltBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    salt_ = value.toStringUtf8();
    
  }

  public static final int HMAC_SALT_FIELD_NUMBER = 3;
  private java.lang.String hmacSalt_;
  /**
   * <code>string hmac_salt = 3;</code>
   * @return The hmacSalt.
   */
  @java.lang.Override
  public java.lang.String getHmacSalt() {
    return hmacSalt_;
  }
  /**
   * <code>string hmac_salt = 3;</code>
   * @return The bytes for hmacSalt.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getHmacSaltBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(hmacSalt_);
  }
  /**
   * <code>string hmac_salt = 3;</code>
   * @param value The hmacSalt to set.
   */
  private void setHmacSalt(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    hmacSalt_ = value;
  }
  /**
   * <code>string hmac_salt = 3;</code>
   */
  private void clearHmacSalt() {
    
    hmacSalt_ = getDefaultInstance().getHmacSalt();
  }
  /**
   * <code>string hmac_salt = 3;</code>
   * @param value The bytes for hmacSalt to set.
   */
  private void setHmacSaltBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    hmacSalt_ = value.toStringUtf8();
    
  }

  public static unnamed.CredentialsOuterClass$Credentials parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.CredentialsOuterClass$Credentials parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.CredentialsOuterClass$Credentials prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.CredentialsOuterClass$Credentials}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.CredentialsOuterClass$Credentials, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.CredentialsOuterClass$Credentials)
      unnamed.CredentialsOuterClass$CredentialsOrBuilder {
    // Construct using unnamed.CredentialsOuterClass$Credentials.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string token = 1;</code>
     * @return The token.
     */
    @java.lang.Override
    public java.lang.String getToken() {
      return instance.getToken();
    }
    /**
     * <code>string token = 1;</code>
     * @return The bytes for token.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTokenBytes() {
      return instance.getTokenBytes();
    }
    /**
     * <code>string token = 1;</code>
     * @param value The token to set.
     * @return This builder for chaining.
     */
    public Builder setToken(
        java.lang.String value) {
      copyOnWrite();
      instance.setToken(value);
      return this;
    }
    /**
     * <code>string token = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearToken() {
      copyOnWrite();
      instance.clearToken();
      return this;
    }
    /**
     * <code>string token = 1;</code>
     * @param value The bytes for token to set.
     * @return This builder for chaining.
     */
    public Builder setTokenBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTokenBytes(value);
      return this;
    }

    /**
     * <code>string salt = 2;</code>
     * @return The salt.
     */
    @java.lang.Override
    public java.lang.String getSalt() {
      return instance.getSalt();
    }
    /**
     * <code>string salt = 2;</code>
     * @return The bytes for salt.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSaltBytes() {
      return instance.getSaltBytes();
    }
    /**
     * <code>string salt = 2;</code>
     * @param value The salt to set.
     * @return This builder for chaining.
     */
    public Builder setSalt(
        java.lang.String value) {
      copyOnWrite();
      instance.setSalt(value);
      return this;
    }
    /**
     * <code>string salt = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSalt() {
      copyOnWrite();
      instance.clearSalt();
      return this;
    }
    /**
     * <code>string salt = 2;</code>
     * @param value The bytes for salt to set.
     * @return This builder for chaining.
     */
    public Builder setSaltBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSaltBytes(value);
      return this;
    }

    /**
     * <code>string hmac_salt = 3;</code>
     * @return The hmacSalt.
     */
    @java.lang.Override
    public java.lang.String getHmacSalt() {
      return instance.getHmacSalt();
    }
    /**
     * <code>string hmac_salt = 3;</code>
     * @return The bytes for hmacSalt.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getHmacSaltBytes() {
      return instance.getHmacSaltBytes();
    }
    /**
     * <code>string hmac_salt = 3;</code>
     * @param value The hmacSalt to set.
     * @return This builder for chaining.
     */
    public Builder setHmacSalt(
        java.lang.String value) {
      copyOnWrite();
      instance.setHmacSalt(value);
      return this;
    }
    /**
     * <code>string hmac_salt = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearHmacSalt() {
      copyOnWrite();
      instance.clearHmacSalt();
      return this;
    }
    /**
     * <code>string hmac_salt = 3;</code>
     * @param value The bytes for hmacSalt to set.
     * @return This builder for chaining.
     */
    public Builder setHmacSaltBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setHmacSaltBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.CredentialsOuterClass$Credentials)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.CredentialsOuterClass$Credentials();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "token_",
            "salt_",
            "hmacSalt_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.CredentialsOuterClass$Credentials> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.CredentialsOuterClass$Credentials.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.CredentialsOuterClass$Credentials>(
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


  // @@protoc_insertion_point(class_scope:auth.CredentialsOuterClass$Credentials)
  private static final unnamed.CredentialsOuterClass$Credentials DEFAULT_INSTANCE;
  static {
    CredentialsOuterClass$Credentials defaultInstance = new CredentialsOuterClass$Credentials();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      CredentialsOuterClass$Credentials.class, defaultInstance);
  }

  public static unnamed.CredentialsOuterClass$Credentials getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CredentialsOuterClass$Credentials> PARSER;

  public static com.google.protobuf.Parser<CredentialsOuterClass$Credentials> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

