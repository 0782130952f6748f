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

public final class Protocol$PresenceStatsRequest extends GeneratedMessageLite<Protocol$PresenceStatsRequest, Protocol$PresenceStatsRequest.Builder> implements MessageLiteOrBuilder {
    public static final int CHANNEL_FIELD_NUMBER = 1;
    private static final Protocol$PresenceStatsRequest DEFAULT_INSTANCE = new Protocol$PresenceStatsRequest();
    private static volatile Parser<Protocol$PresenceStatsRequest> PARSER;
    private String channel_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(Protocol$PresenceStatsRequest.class, DEFAULT_INSTANCE);
    }

    private Protocol$PresenceStatsRequest() {
    }

    private void clearChannel() {
        this.channel_ = getDefaultInstance().getChannel();
    }

    public static Protocol$PresenceStatsRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Protocol$PresenceStatsRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Protocol$PresenceStatsRequest.Builder newBuilder(Protocol$PresenceStatsRequest presenceStatsRequest) {
        return DEFAULT_INSTANCE.createBuilder(presenceStatsRequest);
    }

    public static Protocol$PresenceStatsRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Protocol$PresenceStatsRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Protocol$PresenceStatsRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Protocol$PresenceStatsRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static Protocol$PresenceStatsRequest parseFrom(CodedInputStream input) throws IOException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$PresenceStatsRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$PresenceStatsRequest parseFrom(InputStream inputStream) throws IOException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Protocol$PresenceStatsRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Protocol$PresenceStatsRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Protocol$PresenceStatsRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Protocol$PresenceStatsRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Protocol$PresenceStatsRequest parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$PresenceStatsRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Parser<Protocol$PresenceStatsRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setChannel(String value) {
        value.getClass();
        this.channel_ = value;
    }

    private void setChannelBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.channel_ = byteString.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$PresenceStatsRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"channel_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$PresenceStatsRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$PresenceStatsRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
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

    public String getChannel() {
        return this.channel_;
    }

    public ByteString getChannelBytes() {
        return ByteString.copyFromUtf8(this.channel_);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Protocol$PresenceStatsRequest, Protocol$PresenceStatsRequest.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Protocol$PresenceStatsRequest.DEFAULT_INSTANCE);
        }
    }
}
