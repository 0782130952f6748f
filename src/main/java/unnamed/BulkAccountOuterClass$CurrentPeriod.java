// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.BulkAccountOuterClass$CurrentPeriod}
 */
public  final class BulkAccountOuterClass$CurrentPeriod extends
    com.google.protobuf.GeneratedMessageLite<
        BulkAccountOuterClass$CurrentPeriod, BulkAccountOuterClass$CurrentPeriod.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.BulkAccountOuterClass$CurrentPeriod)
    BulkAccountOuterClass$CurrentPeriodOrBuilder {
  private BulkAccountOuterClass$CurrentPeriod() {
    from_ = "";
    until_ = "";
  }
  public static final int FROM_FIELD_NUMBER = 1;
  private java.lang.String from_;
  /**
   * <code>string from = 1;</code>
   * @return The from.
   */
  @java.lang.Override
  public java.lang.String getFrom() {
    return from_;
  }
  /**
   * <code>string from = 1;</code>
   * @return The bytes for from.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getFromBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(from_);
  }
  /**
   * <code>string from = 1;</code>
   * @param value The from to set.
   */
  private void setFrom(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    from_ = value;
  }
  /**
   * <code>string from = 1;</code>
   */
  private void clearFrom() {
    
    from_ = getDefaultInstance().getFrom();
  }
  /**
   * <code>string from = 1;</code>
   * @param value The bytes for from to set.
   */
  private void setFromBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    from_ = value.toStringUtf8();
    
  }

  public static final int UNTIL_FIELD_NUMBER = 2;
  private java.lang.String until_;
  /**
   * <code>string until = 2;</code>
   * @return The until.
   */
  @java.lang.Override
  public java.lang.String getUntil() {
    return until_;
  }
  /**
   * <code>string until = 2;</code>
   * @return The bytes for until.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUntilBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(until_);
  }
  /**
   * <code>string until = 2;</code>
   * @param value The until to set.
   */
  private void setUntil(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    until_ = value;
  }
  /**
   * <code>string until = 2;</code>
   */
  private void clearUntil() {
    
    until_ = getDefaultInstance().getUntil();
  }
  /**
   * <code>string until = 2;</code>
   * @param value The bytes for until to set.
   */
  private void setUntilBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    until_ = value.toStringUtf8();
    
  }

  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountOuterClass$CurrentPeriod parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.BulkAccountOuterClass$CurrentPeriod prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.BulkAccountOuterClass$CurrentPeriod}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.BulkAccountOuterClass$CurrentPeriod, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.BulkAccountOuterClass$CurrentPeriod)
      unnamed.BulkAccountOuterClass$CurrentPeriodOrBuilder {
    // Construct using unnamed.BulkAccountOuterClass$CurrentPeriod.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string from = 1;</code>
     * @return The from.
     */
    @java.lang.Override
    public java.lang.String getFrom() {
      return instance.getFrom();
    }
    /**
     * <code>string from = 1;</code>
     * @return The bytes for from.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFromBytes() {
      return instance.getFromBytes();
    }
    /**
     * <code>string from = 1;</code>
     * @param value The from to set.
     * @return This builder for chaining.
     */
    public Builder setFrom(
        java.lang.String value) {
      copyOnWrite();
      instance.setFrom(value);
      return this;
    }
    /**
     * <code>string from = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearFrom() {
      copyOnWrite();
      instance.clearFrom();
      return this;
    }
    /**
     * <code>string from = 1;</code>
     * @param value The bytes for from to set.
     * @return This builder for chaining.
     */
    public Builder setFromBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFromBytes(value);
      return this;
    }

    /**
     * <code>string until = 2;</code>
     * @return The until.
     */
    @java.lang.Override
    public java.lang.String getUntil() {
      return instance.getUntil();
    }
    /**
     * <code>string until = 2;</code>
     * @return The bytes for until.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUntilBytes() {
      return instance.getUntilBytes();
    }
    /**
     * <code>string until = 2;</code>
     * @param value The until to set.
     * @return This builder for chaining.
     */
    public Builder setUntil(
        java.lang.String value) {
      copyOnWrite();
      instance.setUntil(value);
      return this;
    }
    /**
     * <code>string until = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearUntil() {
      copyOnWrite();
      instance.clearUntil();
      return this;
    }
    /**
     * <code>string until = 2;</code>
     * @param value The bytes for until to set.
     * @return This builder for chaining.
     */
    public Builder setUntilBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUntilBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.BulkAccountOuterClass$CurrentPeriod)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.BulkAccountOuterClass$CurrentPeriod();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "from_",
            "until_",
          };
          java.lang.String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
              "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.BulkAccountOuterClass$CurrentPeriod> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.BulkAccountOuterClass$CurrentPeriod.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.BulkAccountOuterClass$CurrentPeriod>(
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


  // @@protoc_insertion_point(class_scope:auth.BulkAccountOuterClass$CurrentPeriod)
  private static final unnamed.BulkAccountOuterClass$CurrentPeriod DEFAULT_INSTANCE;
  static {
    BulkAccountOuterClass$CurrentPeriod defaultInstance = new BulkAccountOuterClass$CurrentPeriod();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      BulkAccountOuterClass$CurrentPeriod.class, defaultInstance);
  }

  public static unnamed.BulkAccountOuterClass$CurrentPeriod getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BulkAccountOuterClass$CurrentPeriod> PARSER;

  public static com.google.protobuf.Parser<BulkAccountOuterClass$CurrentPeriod> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

