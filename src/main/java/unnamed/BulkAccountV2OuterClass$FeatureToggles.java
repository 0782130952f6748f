// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.BulkAccountV2OuterClass$FeatureToggles}
 */
public  final class BulkAccountV2OuterClass$FeatureToggles extends
    com.google.protobuf.GeneratedMessageLite<
        BulkAccountV2OuterClass$FeatureToggles, BulkAccountV2OuterClass$FeatureToggles.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.BulkAccountV2OuterClass$FeatureToggles)
    BulkAccountV2OuterClass$FeatureTogglesOrBuilder {
  private BulkAccountV2OuterClass$FeatureToggles() {
  }
  public static final int ENCRYPTION_SCHEMA_FIELD_NUMBER = 1;
  private int encryptionSchema_;
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
   * @return The enum numeric value on the wire for encryptionSchema.
   */
  @java.lang.Override
  public int getEncryptionSchemaValue() {
    return encryptionSchema_;
  }
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
   * @return The encryptionSchema.
   */
  @java.lang.Override
  public unnamed.ProtocolVersion getEncryptionSchema() {
    unnamed.ProtocolVersion result = unnamed.ProtocolVersion.forNumber(encryptionSchema_);
    return result == null ? unnamed.ProtocolVersion.UNRECOGNIZED : result;
  }
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
   * @param value The enum numeric value on the wire for encryptionSchema to set.
   */
  private void setEncryptionSchemaValue(int value) {
      encryptionSchema_ = value;
  }
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
   * @param value The encryptionSchema to set.
   */
  private void setEncryptionSchema(unnamed.ProtocolVersion value) {
    encryptionSchema_ = value.getNumber();
    
  }
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
   */
  private void clearEncryptionSchema() {
    
    encryptionSchema_ = 0;
  }

  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$FeatureToggles parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.BulkAccountV2OuterClass$FeatureToggles prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.BulkAccountV2OuterClass$FeatureToggles}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.BulkAccountV2OuterClass$FeatureToggles, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.BulkAccountV2OuterClass$FeatureToggles)
      unnamed.BulkAccountV2OuterClass$FeatureTogglesOrBuilder {
    // Construct using unnamed.BulkAccountV2OuterClass$FeatureToggles.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
     * @return The enum numeric value on the wire for encryptionSchema.
     */
    @java.lang.Override
    public int getEncryptionSchemaValue() {
      return instance.getEncryptionSchemaValue();
    }
    /**
     * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
     * @param value The encryptionSchema to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptionSchemaValue(int value) {
      copyOnWrite();
      instance.setEncryptionSchemaValue(value);
      return this;
    }
    /**
     * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
     * @return The encryptionSchema.
     */
    @java.lang.Override
    public unnamed.ProtocolVersion getEncryptionSchema() {
      return instance.getEncryptionSchema();
    }
    /**
     * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
     * @param value The enum numeric value on the wire for encryptionSchema to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptionSchema(unnamed.ProtocolVersion value) {
      copyOnWrite();
      instance.setEncryptionSchema(value);
      return this;
    }
    /**
     * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearEncryptionSchema() {
      copyOnWrite();
      instance.clearEncryptionSchema();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.BulkAccountV2OuterClass$FeatureToggles)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.BulkAccountV2OuterClass$FeatureToggles();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "encryptionSchema_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.BulkAccountV2OuterClass$FeatureToggles> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.BulkAccountV2OuterClass$FeatureToggles.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.BulkAccountV2OuterClass$FeatureToggles>(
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


  // @@protoc_insertion_point(class_scope:auth.BulkAccountV2OuterClass$FeatureToggles)
  private static final unnamed.BulkAccountV2OuterClass$FeatureToggles DEFAULT_INSTANCE;
  static {
    BulkAccountV2OuterClass$FeatureToggles defaultInstance = new BulkAccountV2OuterClass$FeatureToggles();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      BulkAccountV2OuterClass$FeatureToggles.class, defaultInstance);
  }

  public static unnamed.BulkAccountV2OuterClass$FeatureToggles getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BulkAccountV2OuterClass$FeatureToggles> PARSER;

  public static com.google.protobuf.Parser<BulkAccountV2OuterClass$FeatureToggles> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

