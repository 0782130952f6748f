// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.BulkAccountV2OuterClass$Trial}
 */
public  final class BulkAccountV2OuterClass$Trial extends
    com.google.protobuf.GeneratedMessageLite<
        BulkAccountV2OuterClass$Trial, BulkAccountV2OuterClass$Trial.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.BulkAccountV2OuterClass$Trial)
    BulkAccountV2OuterClass$TrialOrBuilder {
  private BulkAccountV2OuterClass$Trial() {
    validUntil_ = "";
    createdAt_ = "";
    downgradedFrom_ = "";
    trialType_ = "";
  }
  public static final int IS_ACTIVE_FIELD_NUMBER = 1;
  private boolean isActive_;
  /**
   * <code>bool is_active = 1;</code>
   * @return The isActive.
   */
  @java.lang.Override
  public boolean getIsActive() {
    return isActive_;
  }
  /**
   * <code>bool is_active = 1;</code>
   * @param value The isActive to set.
   */
  private void setIsActive(boolean value) {
    
    isActive_ = value;
  }
  /**
   * <code>bool is_active = 1;</code>
   */
  private void clearIsActive() {
    
    isActive_ = false;
  }

  public static final int VALID_UNTIL_FIELD_NUMBER = 2;
  private java.lang.String validUntil_;
  /**
   * <code>string valid_until = 2;</code>
   * @return The validUntil.
   */
  @java.lang.Override
  public java.lang.String getValidUntil() {
    return validUntil_;
  }
  /**
   * <code>string valid_until = 2;</code>
   * @return The bytes for validUntil.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getValidUntilBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(validUntil_);
  }
  /**
   * <code>string valid_until = 2;</code>
   * @param value The validUntil to set.
   */
  private void setValidUntil(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    validUntil_ = value;
  }
  /**
   * <code>string valid_until = 2;</code>
   */
  private void clearValidUntil() {
    
    validUntil_ = getDefaultInstance().getValidUntil();
  }
  /**
   * <code>string valid_until = 2;</code>
   * @param value The bytes for validUntil to set.
   */
  private void setValidUntilBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    validUntil_ = value.toStringUtf8();
    
  }

  public static final int CREATED_AT_FIELD_NUMBER = 3;
  private java.lang.String createdAt_;
  /**
   * <code>string created_at = 3;</code>
   * @return The createdAt.
   */
  @java.lang.Override
  public java.lang.String getCreatedAt() {
    return createdAt_;
  }
  /**
   * <code>string created_at = 3;</code>
   * @return The bytes for createdAt.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCreatedAtBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(createdAt_);
  }
  /**
   * <code>string created_at = 3;</code>
   * @param value The createdAt to set.
   */
  private void setCreatedAt(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    createdAt_ = value;
  }
  /**
   * <code>string created_at = 3;</code>
   */
  private void clearCreatedAt() {
    
    createdAt_ = getDefaultInstance().getCreatedAt();
  }
  /**
   * <code>string created_at = 3;</code>
   * @param value The bytes for createdAt to set.
   */
  private void setCreatedAtBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    createdAt_ = value.toStringUtf8();
    
  }

  public static final int DOWNGRADED_FROM_FIELD_NUMBER = 4;
  private java.lang.String downgradedFrom_;
  /**
   * <code>string downgraded_from = 4;</code>
   * @return The downgradedFrom.
   */
  @java.lang.Override
  public java.lang.String getDowngradedFrom() {
    return downgradedFrom_;
  }
  /**
   * <code>string downgraded_from = 4;</code>
   * @return The bytes for downgradedFrom.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDowngradedFromBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(downgradedFrom_);
  }
  /**
   * <code>string downgraded_from = 4;</code>
   * @param value The downgradedFrom to set.
   */
  private void setDowngradedFrom(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    downgradedFrom_ = value;
  }
  /**
   * <code>string downgraded_from = 4;</code>
   */
  private void clearDowngradedFrom() {
    
    downgradedFrom_ = getDefaultInstance().getDowngradedFrom();
  }
  /**
   * <code>string downgraded_from = 4;</code>
   * @param value The bytes for downgradedFrom to set.
   */
  private void setDowngradedFromBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    downgradedFrom_ = value.toStringUtf8();
    
  }

  public static final int TRIAL_TYPE_FIELD_NUMBER = 5;
  private java.lang.String trialType_;
  /**
   * <code>string trial_type = 5;</code>
   * @return The trialType.
   */
  @java.lang.Override
  public java.lang.String getTrialType() {
    return trialType_;
  }
  /**
   * <code>string trial_type = 5;</code>
   * @return The bytes for trialType.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTrialTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(trialType_);
  }
  /**
   * <code>string trial_type = 5;</code>
   * @param value The trialType to set.
   */
  private void setTrialType(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    trialType_ = value;
  }
  /**
   * <code>string trial_type = 5;</code>
   */
  private void clearTrialType() {
    
    trialType_ = getDefaultInstance().getTrialType();
  }
  /**
   * <code>string trial_type = 5;</code>
   * @param value The bytes for trialType to set.
   */
  private void setTrialTypeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    trialType_ = value.toStringUtf8();
    
  }

  public static unnamed.BulkAccountV2OuterClass$Trial parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$Trial parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.BulkAccountV2OuterClass$Trial prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.BulkAccountV2OuterClass$Trial}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.BulkAccountV2OuterClass$Trial, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.BulkAccountV2OuterClass$Trial)
      unnamed.BulkAccountV2OuterClass$TrialOrBuilder {
    // Construct using unnamed.BulkAccountV2OuterClass$Trial.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bool is_active = 1;</code>
     * @return The isActive.
     */
    @java.lang.Override
    public boolean getIsActive() {
      return instance.getIsActive();
    }
    /**
     * <code>bool is_active = 1;</code>
     * @param value The isActive to set.
     * @return This builder for chaining.
     */
    public Builder setIsActive(boolean value) {
      copyOnWrite();
      instance.setIsActive(value);
      return this;
    }
    /**
     * <code>bool is_active = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsActive() {
      copyOnWrite();
      instance.clearIsActive();
      return this;
    }

    /**
     * <code>string valid_until = 2;</code>
     * @return The validUntil.
     */
    @java.lang.Override
    public java.lang.String getValidUntil() {
      return instance.getValidUntil();
    }
    /**
     * <code>string valid_until = 2;</code>
     * @return The bytes for validUntil.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getValidUntilBytes() {
      return instance.getValidUntilBytes();
    }
    /**
     * <code>string valid_until = 2;</code>
     * @param value The validUntil to set.
     * @return This builder for chaining.
     */
    public Builder setValidUntil(
        java.lang.String value) {
      copyOnWrite();
      instance.setValidUntil(value);
      return this;
    }
    /**
     * <code>string valid_until = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearValidUntil() {
      copyOnWrite();
      instance.clearValidUntil();
      return this;
    }
    /**
     * <code>string valid_until = 2;</code>
     * @param value The bytes for validUntil to set.
     * @return This builder for chaining.
     */
    public Builder setValidUntilBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setValidUntilBytes(value);
      return this;
    }

    /**
     * <code>string created_at = 3;</code>
     * @return The createdAt.
     */
    @java.lang.Override
    public java.lang.String getCreatedAt() {
      return instance.getCreatedAt();
    }
    /**
     * <code>string created_at = 3;</code>
     * @return The bytes for createdAt.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCreatedAtBytes() {
      return instance.getCreatedAtBytes();
    }
    /**
     * <code>string created_at = 3;</code>
     * @param value The createdAt to set.
     * @return This builder for chaining.
     */
    public Builder setCreatedAt(
        java.lang.String value) {
      copyOnWrite();
      instance.setCreatedAt(value);
      return this;
    }
    /**
     * <code>string created_at = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearCreatedAt() {
      copyOnWrite();
      instance.clearCreatedAt();
      return this;
    }
    /**
     * <code>string created_at = 3;</code>
     * @param value The bytes for createdAt to set.
     * @return This builder for chaining.
     */
    public Builder setCreatedAtBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCreatedAtBytes(value);
      return this;
    }

    /**
     * <code>string downgraded_from = 4;</code>
     * @return The downgradedFrom.
     */
    @java.lang.Override
    public java.lang.String getDowngradedFrom() {
      return instance.getDowngradedFrom();
    }
    /**
     * <code>string downgraded_from = 4;</code>
     * @return The bytes for downgradedFrom.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDowngradedFromBytes() {
      return instance.getDowngradedFromBytes();
    }
    /**
     * <code>string downgraded_from = 4;</code>
     * @param value The downgradedFrom to set.
     * @return This builder for chaining.
     */
    public Builder setDowngradedFrom(
        java.lang.String value) {
      copyOnWrite();
      instance.setDowngradedFrom(value);
      return this;
    }
    /**
     * <code>string downgraded_from = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearDowngradedFrom() {
      copyOnWrite();
      instance.clearDowngradedFrom();
      return this;
    }
    /**
     * <code>string downgraded_from = 4;</code>
     * @param value The bytes for downgradedFrom to set.
     * @return This builder for chaining.
     */
    public Builder setDowngradedFromBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDowngradedFromBytes(value);
      return this;
    }

    /**
     * <code>string trial_type = 5;</code>
     * @return The trialType.
     */
    @java.lang.Override
    public java.lang.String getTrialType() {
      return instance.getTrialType();
    }
    /**
     * <code>string trial_type = 5;</code>
     * @return The bytes for trialType.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTrialTypeBytes() {
      return instance.getTrialTypeBytes();
    }
    /**
     * <code>string trial_type = 5;</code>
     * @param value The trialType to set.
     * @return This builder for chaining.
     */
    public Builder setTrialType(
        java.lang.String value) {
      copyOnWrite();
      instance.setTrialType(value);
      return this;
    }
    /**
     * <code>string trial_type = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearTrialType() {
      copyOnWrite();
      instance.clearTrialType();
      return this;
    }
    /**
     * <code>string trial_type = 5;</code>
     * @param value The bytes for trialType to set.
     * @return This builder for chaining.
     */
    public Builder setTrialTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTrialTypeBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.BulkAccountV2OuterClass$Trial)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.BulkAccountV2OuterClass$Trial();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "isActive_",
            "validUntil_",
            "createdAt_",
            "downgradedFrom_",
            "trialType_",
          };
          java.lang.String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0007\u0002\u0208" +
              "\u0003\u0208\u0004\u0208\u0005\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.BulkAccountV2OuterClass$Trial> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.BulkAccountV2OuterClass$Trial.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.BulkAccountV2OuterClass$Trial>(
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


  // @@protoc_insertion_point(class_scope:auth.BulkAccountV2OuterClass$Trial)
  private static final unnamed.BulkAccountV2OuterClass$Trial DEFAULT_INSTANCE;
  static {
    BulkAccountV2OuterClass$Trial defaultInstance = new BulkAccountV2OuterClass$Trial();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      BulkAccountV2OuterClass$Trial.class, defaultInstance);
  }

  public static unnamed.BulkAccountV2OuterClass$Trial getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BulkAccountV2OuterClass$Trial> PARSER;

  public static com.google.protobuf.Parser<BulkAccountV2OuterClass$Trial> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

