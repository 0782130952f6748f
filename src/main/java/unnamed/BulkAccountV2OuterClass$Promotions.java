// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.BulkAccountV2OuterClass$Promotions}
 */
public  final class BulkAccountV2OuterClass$Promotions extends
    com.google.protobuf.GeneratedMessageLite<
        BulkAccountV2OuterClass$Promotions, BulkAccountV2OuterClass$Promotions.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.BulkAccountV2OuterClass$Promotions)
    BulkAccountV2OuterClass$PromotionsOrBuilder {
  private BulkAccountV2OuterClass$Promotions() {
  }
  public static final int HAS_DESKTOP_DEVICE_FIELD_NUMBER = 1;
  private boolean hasDesktopDevice_;
  /**
   * <code>bool has_desktop_device = 1;</code>
   * @return The hasDesktopDevice.
   */
  @java.lang.Override
  public boolean getHasDesktopDevice() {
    return hasDesktopDevice_;
  }
  /**
   * <code>bool has_desktop_device = 1;</code>
   * @param value The hasDesktopDevice to set.
   */
  private void setHasDesktopDevice(boolean value) {
    
    hasDesktopDevice_ = value;
  }
  /**
   * <code>bool has_desktop_device = 1;</code>
   */
  private void clearHasDesktopDevice() {
    
    hasDesktopDevice_ = false;
  }

  public static unnamed.BulkAccountV2OuterClass$Promotions parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$Promotions parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.BulkAccountV2OuterClass$Promotions prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.BulkAccountV2OuterClass$Promotions}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.BulkAccountV2OuterClass$Promotions, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.BulkAccountV2OuterClass$Promotions)
      unnamed.BulkAccountV2OuterClass$PromotionsOrBuilder {
    // Construct using unnamed.BulkAccountV2OuterClass$Promotions.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bool has_desktop_device = 1;</code>
     * @return The hasDesktopDevice.
     */
    @java.lang.Override
    public boolean getHasDesktopDevice() {
      return instance.getHasDesktopDevice();
    }
    /**
     * <code>bool has_desktop_device = 1;</code>
     * @param value The hasDesktopDevice to set.
     * @return This builder for chaining.
     */
    public Builder setHasDesktopDevice(boolean value) {
      copyOnWrite();
      instance.setHasDesktopDevice(value);
      return this;
    }
    /**
     * <code>bool has_desktop_device = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasDesktopDevice() {
      copyOnWrite();
      instance.clearHasDesktopDevice();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.BulkAccountV2OuterClass$Promotions)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.BulkAccountV2OuterClass$Promotions();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "hasDesktopDevice_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.BulkAccountV2OuterClass$Promotions> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.BulkAccountV2OuterClass$Promotions.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.BulkAccountV2OuterClass$Promotions>(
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


  // @@protoc_insertion_point(class_scope:auth.BulkAccountV2OuterClass$Promotions)
  private static final unnamed.BulkAccountV2OuterClass$Promotions DEFAULT_INSTANCE;
  static {
    BulkAccountV2OuterClass$Promotions defaultInstance = new BulkAccountV2OuterClass$Promotions();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      BulkAccountV2OuterClass$Promotions.class, defaultInstance);
  }

  public static unnamed.BulkAccountV2OuterClass$Promotions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BulkAccountV2OuterClass$Promotions> PARSER;

  public static com.google.protobuf.Parser<BulkAccountV2OuterClass$Promotions> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

