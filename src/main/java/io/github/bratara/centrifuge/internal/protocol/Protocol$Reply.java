package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Protocol$Reply extends
    GeneratedMessageLite<Protocol$Reply,
        Protocol$Reply.Builder> implements
    MessageLiteOrBuilder {
  private Protocol$Reply() {
    result_ = ByteString.EMPTY;
  }

  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  /**
   * <code>uint32 id = 1;</code>
   * @return The id.
   */
  public int getId() {
    return id_;
  }
  /**
   * <code>uint32 id = 1;</code>
   * @param value The id to set.
   */
  private void setId(int value) {

    id_ = value;
  }
  /**
   * <code>uint32 id = 1;</code>
   */
  private void clearId() {

    id_ = 0;
  }

  public static final int ERROR_FIELD_NUMBER = 2;
  private Protocol$Error error_;
  /**
   * <code>Error error = 2;</code>
   */
  public boolean hasError() {
    return error_ != null;
  }
  /**
   * <code>Error error = 2;</code>
   * @return The error.
   */
  public Protocol$Error getError() {
    return error_ == null ? Protocol$Error.getDefaultInstance() : error_;
  }
  /**
   * <code>Error error = 2;</code>
   */
  private void setError(Protocol$Error value) {
    value.getClass();
  error_ = value;

  }
  /**
   * <code>Error error = 2;</code>
   */
  private void mergeError(Protocol$Error value) {
    value.getClass();
  if (error_ != null &&
        error_ != Protocol$Error.getDefaultInstance()) {
      error_ =
        Protocol$Error.newBuilder(error_).mergeFrom(value).buildPartial();
    } else {
      error_ = value;
    }

  }
  /**
   * <code>Error error = 2;</code>
   */
  private void clearError() {  error_ = null;

  }

  public static final int RESULT_FIELD_NUMBER = 3;
  private ByteString result_;
  /**
   * <code>bytes result = 3;</code>
   * @return The result.
   */
  public ByteString getResult() {
    return result_;
  }
  /**
   * <code>bytes result = 3;</code>
   * @param value The result to set.
   */
  private void setResult(ByteString value) {
    value.getClass();

    result_ = value;
  }
  /**
   * <code>bytes result = 3;</code>
   */
  private void clearResult() {

    result_ = getDefaultInstance().getResult();
  }

  public static Protocol$Reply parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Protocol$Reply parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Protocol$Reply parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Protocol$Reply parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Protocol$Reply parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Protocol$Reply parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Protocol$Reply parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Protocol$Reply parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Protocol$Reply parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Protocol$Reply parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Protocol$Reply parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Protocol$Reply parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Protocol$Reply prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Protocol$Reply, Builder> implements
      MessageLiteOrBuilder {
    // Construct using Protocol$Reply.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Protocol$Reply();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "id_",
            "error_",
            "result_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\t\u0003" +
              "\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Protocol$Reply> parser = PARSER;
        if (parser == null) {
          synchronized (Protocol$Reply.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Protocol$Reply>(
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


  private static final Protocol$Reply DEFAULT_INSTANCE;
  static {
    Protocol$Reply defaultInstance = new Protocol$Reply();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        Protocol$Reply.class, defaultInstance);
  }

  public static Protocol$Reply getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Protocol$Reply> PARSER;

  public static com.google.protobuf.Parser<Protocol$Reply> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
