// Protobuf-lite message written for the callers of this package (lite runtime layout).

package io.github.bratara.centrifuge.internal.protocol;

/**
 * Protobuf type {@code centrifuge.Protocol$Publication}
 */
public  final class Protocol$Publication extends
    com.google.protobuf.GeneratedMessageLite<
        Protocol$Publication, Protocol$Publication.Builder> implements
    // @@protoc_insertion_point(message_implements:centrifuge.Protocol$Publication)
    PublicationOrBuilder {
  private Protocol$Publication() {
    data_ = com.google.protobuf.ByteString.EMPTY;
  }
  public static final int DATA_FIELD_NUMBER = 4;
  private com.google.protobuf.ByteString data_;
  /**
   * <code>bytes data = 4;</code>
   * @return The data.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getData() {
    return data_;
  }
  /**
   * <code>bytes data = 4;</code>
   * @param value The data to set.
   */
  private void setData(com.google.protobuf.ByteString value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    data_ = value;
  }
  /**
   * <code>bytes data = 4;</code>
   */
  private void clearData() {
    
    data_ = getDefaultInstance().getData();
  }

  public static final int INFO_FIELD_NUMBER = 5;
  private io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo info_;
  /**
   * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
   */
  @java.lang.Override
  public boolean hasInfo() {
    return info_ != null;
  }
  /**
   * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
   */
  @java.lang.Override
  public io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo getInfo() {
    return info_ == null ? io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo.getDefaultInstance() : info_;
  }
  /**
   * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
   */
  private void setInfo(io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo value) {
    value.getClass();
  info_ = value;
    
    }
  /**
   * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeInfo(io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo value) {
    value.getClass();
  if (info_ != null &&
        info_ != io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo.getDefaultInstance()) {
      info_ =
        io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo.newBuilder(info_).mergeFrom(value).buildPartial();
    } else {
      info_ = value;
    }
    
  }
  /**
   * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
   */
  private void clearInfo() {  info_ = null;
    
  }

  public static final int OFFSET_FIELD_NUMBER = 6;
  private long offset_;
  /**
   * <code>uint64 offset = 6;</code>
   * @return The offset.
   */
  @java.lang.Override
  public long getOffset() {
    return offset_;
  }
  /**
   * <code>uint64 offset = 6;</code>
   * @param value The offset to set.
   */
  private void setOffset(long value) {
    
    offset_ = value;
  }
  /**
   * <code>uint64 offset = 6;</code>
   */
  private void clearOffset() {
    
    offset_ = 0L;
  }

  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(io.github.bratara.centrifuge.internal.protocol.Protocol$Publication prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code centrifuge.Protocol$Publication}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        io.github.bratara.centrifuge.internal.protocol.Protocol$Publication, Builder> implements
      // @@protoc_insertion_point(builder_implements:centrifuge.Protocol$Publication)
      io.github.bratara.centrifuge.internal.protocol.PublicationOrBuilder {
    // Construct using io.github.bratara.centrifuge.internal.protocol.Protocol$Publication.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bytes data = 4;</code>
     * @return The data.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getData() {
      return instance.getData();
    }
    /**
     * <code>bytes data = 4;</code>
     * @param value The data to set.
     * @return This builder for chaining.
     */
    public Builder setData(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setData(value);
      return this;
    }
    /**
     * <code>bytes data = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearData() {
      copyOnWrite();
      instance.clearData();
      return this;
    }

    /**
     * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
     */
    @java.lang.Override
    public boolean hasInfo() {
      return instance.hasInfo();
    }
    /**
     * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
     */
    @java.lang.Override
    public io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo getInfo() {
      return instance.getInfo();
    }
    /**
     * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
     */
    public Builder setInfo(io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo value) {
      copyOnWrite();
      instance.setInfo(value);
      return this;
      }
    /**
     * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
     */
    public Builder setInfo(
        io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo.ClientInfoBuilder builderForValue) {
      copyOnWrite();
      instance.setInfo(builderForValue.build());
      return this;
    }
    /**
     * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
     */
    public Builder mergeInfo(io.github.bratara.centrifuge.internal.protocol.Protocol$ClientInfo value) {
      copyOnWrite();
      instance.mergeInfo(value);
      return this;
    }
    /**
     * <code>.centrifuge.Protocol$ClientInfo info = 5;</code>
     */
    public Builder clearInfo() {  copyOnWrite();
      instance.clearInfo();
      return this;
    }

    /**
     * <code>uint64 offset = 6;</code>
     * @return The offset.
     */
    @java.lang.Override
    public long getOffset() {
      return instance.getOffset();
    }
    /**
     * <code>uint64 offset = 6;</code>
     * @param value The offset to set.
     * @return This builder for chaining.
     */
    public Builder setOffset(long value) {
      copyOnWrite();
      instance.setOffset(value);
      return this;
    }
    /**
     * <code>uint64 offset = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearOffset() {
      copyOnWrite();
      instance.clearOffset();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:centrifuge.Protocol$Publication)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new io.github.bratara.centrifuge.internal.protocol.Protocol$Publication();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "data_",
            "info_",
            "offset_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0004\u0006\u0003\u0000\u0000\u0000\u0004\n\u0005\t\u0006" +
              "\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<io.github.bratara.centrifuge.internal.protocol.Protocol$Publication> parser = PARSER;
        if (parser == null) {
          synchronized (io.github.bratara.centrifuge.internal.protocol.Protocol$Publication.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<io.github.bratara.centrifuge.internal.protocol.Protocol$Publication>(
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


  // @@protoc_insertion_point(class_scope:centrifuge.Protocol$Publication)
  private static final io.github.bratara.centrifuge.internal.protocol.Protocol$Publication DEFAULT_INSTANCE;
  static {
    Protocol$Publication defaultInstance = new Protocol$Publication();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Protocol$Publication.class, defaultInstance);
  }

  public static io.github.bratara.centrifuge.internal.protocol.Protocol$Publication getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Protocol$Publication> PARSER;

  public static com.google.protobuf.Parser<Protocol$Publication> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

