package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class Protocol$HistoryRequest extends GeneratedMessageLite<Protocol$HistoryRequest, Protocol$HistoryRequest.Builder> implements MessageLiteOrBuilder {
  public static final int CHANNEL_FIELD_NUMBER = 1;
  private String channel_ = "";
  public static final int LIMIT_FIELD_NUMBER = 7;
  private int limit_;
  public static final int SINCE_FIELD_NUMBER = 8;
  private Protocol$StreamPosition since_;
  public static final int REVERSE_FIELD_NUMBER = 9;
  private boolean reverse_;
  private static final Protocol$HistoryRequest DEFAULT_INSTANCE;
  private static volatile Parser<Protocol$HistoryRequest> PARSER;

  private Protocol$HistoryRequest() {
  }

  public String getChannel() {
    return this.channel_;
  }

  public ByteString getChannelBytes() {
    return ByteString.copyFromUtf8(this.channel_);
  }

  private void setChannel(String value) {
    Objects.requireNonNull(value);
    this.channel_ = value;
  }

  private void clearChannel() {
    this.channel_ = getDefaultInstance().getChannel();
  }

  private void setChannelBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.channel_ = value.toStringUtf8();
  }

  public int getLimit() {
    return this.limit_;
  }

  private void setLimit(int value) {
    this.limit_ = value;
  }

  private void clearLimit() {
    this.limit_ = 0;
  }

  public boolean hasSince() {
    return this.since_ != null;
  }

  public Protocol$StreamPosition getSince() {
    return this.since_ == null ? Protocol$StreamPosition.getDefaultInstance() : this.since_;
  }

  private void setSince(Protocol$StreamPosition value) {
    Objects.requireNonNull(value);
    this.since_ = value;
  }

  private void mergeSince(Protocol$StreamPosition value) {
    Objects.requireNonNull(value);
    if (this.since_ != null && this.since_ != Protocol$StreamPosition.getDefaultInstance()) {
      this.since_ = Protocol$StreamPosition.newBuilder(this.since_).mergeFrom(value).buildPartial();
    } else {
      this.since_ = value;
    }
  }

  private void clearSince() {
    this.since_ = null;
  }

  public boolean getReverse() {
    return this.reverse_;
  }

  private void setReverse(boolean value) {
    this.reverse_ = value;
  }

  private void clearReverse() {
    this.reverse_ = false;
  }

  public static Protocol$HistoryRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$HistoryRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Protocol$HistoryRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$HistoryRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Protocol$HistoryRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$HistoryRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Protocol$HistoryRequest parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Protocol$HistoryRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Protocol$HistoryRequest parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Protocol$HistoryRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Protocol$HistoryRequest parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Protocol$HistoryRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(Protocol$HistoryRequest prototype) {
    return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Protocol$HistoryRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Protocol$HistoryRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  // Entry point through which the protobuf runtime creates instances, builders, schema info and the parser.
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new Protocol$HistoryRequest();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{"channel_", "limit_", "since_", "reverse_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0004\0\0\u0001\t\u0004\0\0\0\u0001\u0208\u0007\u0004\b\t\t\u0007", objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<Protocol$HistoryRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Protocol$HistoryRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  static {
    DEFAULT_INSTANCE = new Protocol$HistoryRequest();
    GeneratedMessageLite.registerDefaultInstance(Protocol$HistoryRequest.class, DEFAULT_INSTANCE);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<Protocol$HistoryRequest, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(Protocol$HistoryRequest.DEFAULT_INSTANCE);
    }
  }
}
