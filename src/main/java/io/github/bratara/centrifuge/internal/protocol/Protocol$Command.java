package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Protocol$Command extends GeneratedMessageLite<Protocol$Command, Protocol$Command.CommandBuilder>
        implements MessageLiteOrBuilder {
  public static final int ID_FIELD_NUMBER = 1;
  public static final int METHOD_FIELD_NUMBER = 2;
  public static final int PARAMS_FIELD_NUMBER = 3;
  private static final Protocol$Command DEFAULT_INSTANCE;
  private static volatile Parser<Protocol$Command> PARSER;
  private int id_;
  private int method_;
  private ByteString params_;

  public static final class CommandBuilder extends GeneratedMessageLite.Builder<Protocol$Command, Protocol$Command.CommandBuilder>
          implements MessageLiteOrBuilder {
    private CommandBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public Protocol$Command.CommandBuilder setMethod(Protocol$Command.CommandMethodType method) {
      this.copyOnWrite();
      Protocol$Command.internalSetMethod(this.instance, method);
      return this;
    }

    public Protocol$Command.CommandBuilder setParams(ByteString params) {
      this.copyOnWrite();
      Protocol$Command.internalSetParams(this.instance, params);
      return this;
    }

    public Protocol$Command.CommandBuilder setId(int id) {
      this.copyOnWrite();
      Protocol$Command.internalSetId(this.instance, id);
      return this;
    }
  }

  public static enum CommandMethodType implements Internal.EnumLite {
    /**
     * <code>CONNECT = 0;</code>
     */
    CONNECT(0),
    /**
     * <code>SUBSCRIBE = 1;</code>
     */
    SUBSCRIBE(1),
    /**
     * <code>UNSUBSCRIBE = 2;</code>
     */
    UNSUBSCRIBE(2),
    /**
     * <code>PUBLISH = 3;</code>
     */
    PUBLISH(3),
    /**
     * <code>PRESENCE = 4;</code>
     */
    PRESENCE(4),
    /**
     * <code>PRESENCE_STATS = 5;</code>
     */
    PRESENCE_STATS(5),
    /**
     * <code>HISTORY = 6;</code>
     */
    HISTORY(6),
    /**
     * <code>PING = 7;</code>
     */
    PING(7),
    /**
     * <code>SEND = 8;</code>
     */
    SEND(8),
    /**
     * <code>RPC = 9;</code>
     */
    RPC(9),
    /**
     * <code>REFRESH = 10;</code>
     */
    REFRESH(10),
    /**
     * <code>SUB_REFRESH = 11;</code>
     */
    SUB_REFRESH(11),
    UNRECOGNIZED(-1);

    /**
     * <code>CONNECT = 0;</code>
     */
    public static final int CONNECT_VALUE = 0;
    /**
     * <code>HISTORY = 6;</code>
     */
    public static final int HISTORY_VALUE = 6;
    /**
     * <code>PING = 7;</code>
     */
    public static final int PING_VALUE = 7;
    /**
     * <code>PRESENCE_STATS = 5;</code>
     */
    public static final int PRESENCE_STATS_VALUE = 5;
    /**
     * <code>PRESENCE = 4;</code>
     */
    public static final int PRESENCE_VALUE = 4;
    /**
     * <code>PUBLISH = 3;</code>
     */
    public static final int PUBLISH_VALUE = 3;
    /**
     * <code>REFRESH = 10;</code>
     */
    public static final int REFRESH_VALUE = 10;
    /**
     * <code>RPC = 9;</code>
     */
    public static final int RPC_VALUE = 9;
    /**
     * <code>SEND = 8;</code>
     */
    public static final int SEND_VALUE = 8;
    /**
     * <code>SUBSCRIBE = 1;</code>
     */
    public static final int SUBSCRIBE_VALUE = 1;
    /**
     * <code>SUB_REFRESH = 11;</code>
     */
    public static final int SUB_REFRESH_VALUE = 11;
    /**
     * <code>UNSUBSCRIBE = 2;</code>
     */
    public static final int UNSUBSCRIBE_VALUE = 2;
    private static final Internal.EnumLiteMap<Protocol$Command.CommandMethodType> internalValueMap =
            new Internal.EnumLiteMap<Protocol$Command.CommandMethodType>() {
              @Override
              public Protocol$Command.CommandMethodType findValueByNumber(int number) {
                return Protocol$Command.CommandMethodType.forNumber(number);
              }
            };
    private final int value;

    private CommandMethodType(int value) {
      this.value = value;
    }

    public static Protocol$Command.CommandMethodType forNumber(int number) {
      switch (number) {
        case 0:
          return CONNECT;
        case 1:
          return SUBSCRIBE;
        case 2:
          return UNSUBSCRIBE;
        case 3:
          return PUBLISH;
        case 4:
          return PRESENCE;
        case 5:
          return PRESENCE_STATS;
        case 6:
          return HISTORY;
        case 7:
          return PING;
        case 8:
          return SEND;
        case 9:
          return RPC;
        case 10:
          return REFRESH;
        case 11:
          return SUB_REFRESH;
        default:
          return null;
      }
    }

    public static Internal.EnumLiteMap<Protocol$Command.CommandMethodType> internalGetValueMap() {
      return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
      return Protocol$Command.CommandMethodType.CommandMethodTypeVerifier.INSTANCE;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Protocol$Command.CommandMethodType valueOf(int number) {
      return forNumber(number);
    }

    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      } else {
        return this.value;
      }
    }

    private static final class CommandMethodTypeVerifier implements Internal.EnumVerifier {
      static final Internal.EnumVerifier INSTANCE = new Protocol$Command.CommandMethodType.CommandMethodTypeVerifier();

      @Override
      public boolean isInRange(int number) {
        return Protocol$Command.CommandMethodType.forNumber(number) != null;
      }
    }
  }

  static {
    Protocol$Command defaultInstance = new Protocol$Command();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(Protocol$Command.class, defaultInstance);
  }

  private Protocol$Command() {
    this.params_ = ByteString.EMPTY;
  }

  static void internalSetId(Protocol$Command command, int id) {
    command.setId(id);
  }

  static void internalSetMethod(Protocol$Command command, Protocol$Command.CommandMethodType method) {
    command.setMethod(method);
  }

  static void internalSetParams(Protocol$Command command, ByteString params) {
    command.setParams(params);
  }

  private void clearId() {
    this.id_ = 0;
  }

  private void clearMethod() {
    this.method_ = 0;
  }

  private void clearParams() {
    this.params_ = getDefaultInstance().getParams();
  }

  public static Protocol$Command getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Protocol$Command.CommandBuilder newBuilder() {
    return (Protocol$Command.CommandBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Protocol$Command.CommandBuilder newBuilder(Protocol$Command prototype) {
    return (Protocol$Command.CommandBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Protocol$Command parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Protocol$Command parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Protocol$Command parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$Command parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Protocol$Command parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Protocol$Command parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Protocol$Command parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Protocol$Command parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Protocol$Command parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$Command parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Protocol$Command parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$Command parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Parser<Protocol$Command> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setId(int value) {
    this.id_ = value;
  }

  private void setMethod(Protocol$Command.CommandMethodType value) {
    this.method_ = value.getNumber();
  }

  private void setMethodValue(int value) {
    this.method_ = value;
  }

  private void setParams(ByteString value) {
    value.getClass();
    this.params_ = value;
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new Protocol$Command();
      case NEW_BUILDER:
        return new Protocol$Command.CommandBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[]{"id_", "method_", "params_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u000b\u0002\f\u0003\n", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<Protocol$Command> current = PARSER;
        Parser<Protocol$Command> parser = current;
        if (current == null) {
          synchronized (Protocol$Command.class) {
            Parser<Protocol$Command> locked = PARSER;
            parser = locked;
            if (locked == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }

        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public int getId() {
    return this.id_;
  }

  public Protocol$Command.CommandMethodType getMethod() {
    Protocol$Command.CommandMethodType found =
            Protocol$Command.CommandMethodType.forNumber(this.method_);
    Protocol$Command.CommandMethodType result = found;
    if (found == null) {
      result = Protocol$Command.CommandMethodType.UNRECOGNIZED;
    }

    return result;
  }

  public int getMethodValue() {
    return this.method_;
  }

  public ByteString getParams() {
    return this.params_;
  }
}
