package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.List;
import java.util.Objects;

public final class Protocol$HistoryResult extends GeneratedMessageLite<Protocol$HistoryResult, Protocol$HistoryResult.Builder> implements MessageLiteOrBuilder {
  public static final int PUBLICATIONS_FIELD_NUMBER = 1;
  private Internal.ProtobufList<Protocol$Publication> publications_ = emptyProtobufList();
  public static final int EPOCH_FIELD_NUMBER = 2;
  private String epoch_ = "";
  public static final int OFFSET_FIELD_NUMBER = 3;
  private long offset_;
  private static final Protocol$HistoryResult DEFAULT_INSTANCE;
  private static volatile Parser<Protocol$HistoryResult> PARSER;

  private Protocol$HistoryResult() {
  }

  public List<Protocol$Publication> getPublicationsList() {
    return this.publications_;
  }

  public List<? extends PublicationOrBuilder> getPublicationsOrBuilderList() {
    return this.publications_;
  }

  public int getPublicationsCount() {
    return this.publications_.size();
  }

  public Protocol$Publication getPublications(int index) {
    return this.publications_.get(index);
  }

  public PublicationOrBuilder getPublicationsOrBuilder(int index) {
    return this.publications_.get(index);
  }

  private void ensurePublicationsIsMutable() {
    if (!this.publications_.isModifiable()) {
      this.publications_ = mutableCopy(this.publications_);
    }

  }

  private void setPublications(int index, Protocol$Publication value) {
    Objects.requireNonNull(value);
    this.ensurePublicationsIsMutable();
    this.publications_.set(index, value);
  }

  private void addPublications(Protocol$Publication value) {
    Objects.requireNonNull(value);
    this.ensurePublicationsIsMutable();
    this.publications_.add(value);
  }

  private void addPublications(int index, Protocol$Publication value) {
    Objects.requireNonNull(value);
    this.ensurePublicationsIsMutable();
    this.publications_.add(index, value);
  }

  private void addAllPublications(Iterable<? extends Protocol$Publication> values) {
    this.ensurePublicationsIsMutable();
    AbstractMessageLite.addAll(values, this.publications_);
  }

  private void clearPublications() {
    this.publications_ = emptyProtobufList();
  }

  private void removePublications(int index) {
    this.ensurePublicationsIsMutable();
    this.publications_.remove(index);
  }

  public String getEpoch() {
    return this.epoch_;
  }

  public ByteString getEpochBytes() {
    return ByteString.copyFromUtf8(this.epoch_);
  }

  private void setEpoch(String value) {
    Objects.requireNonNull(value);
    this.epoch_ = value;
  }

  private void clearEpoch() {
    this.epoch_ = getDefaultInstance().getEpoch();
  }

  private void setEpochBytes(ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    this.epoch_ = value.toStringUtf8();
  }

  public long getOffset() {
    return this.offset_;
  }

  private void setOffset(long value) {
    this.offset_ = value;
  }

  private void clearOffset() {
    this.offset_ = 0L;
  }

  public static Protocol$HistoryResult parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$HistoryResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Protocol$HistoryResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$HistoryResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Protocol$HistoryResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Protocol$HistoryResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Protocol$HistoryResult parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Protocol$HistoryResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Protocol$HistoryResult parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Protocol$HistoryResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Protocol$HistoryResult parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Protocol$HistoryResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(Protocol$HistoryResult prototype) {
    return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Protocol$HistoryResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Protocol$HistoryResult> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  // Entry point through which the protobuf runtime creates instances, builders, schema info and the parser.
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new Protocol$HistoryResult();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{"publications_", Protocol$Publication.class, "epoch_", "offset_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0003\0\0\u0001\u0003\u0003\0\u0001\0\u0001\u001b\u0002\u0208\u0003\u0003", objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<Protocol$HistoryResult> parser = PARSER;
        if (parser == null) {
          synchronized (Protocol$HistoryResult.class) {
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
    DEFAULT_INSTANCE = new Protocol$HistoryResult();
    GeneratedMessageLite.registerDefaultInstance(Protocol$HistoryResult.class, DEFAULT_INSTANCE);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<Protocol$HistoryResult, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(Protocol$HistoryResult.DEFAULT_INSTANCE);
    }
  }
}
