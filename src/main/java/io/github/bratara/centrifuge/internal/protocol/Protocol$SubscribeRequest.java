package io.github.bratara.centrifuge.internal.protocol;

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

public final class Protocol$SubscribeRequest extends GeneratedMessageLite<Protocol$SubscribeRequest, Protocol$SubscribeRequest.Builder> implements MessageLiteOrBuilder {
    private static final Protocol$SubscribeRequest DEFAULT_INSTANCE;
    public static final int CHANNEL_FIELD_NUMBER = 1;
    public static final int EPOCH_FIELD_NUMBER = 6;
    public static final int OFFSET_FIELD_NUMBER = 7;
    private static volatile Parser<Protocol$SubscribeRequest> PARSER = null;
    public static final int RECOVER_FIELD_NUMBER = 3;
    public static final int TOKEN_FIELD_NUMBER = 2;
    private String channel_ = "";
    private String token_ = "";
    private boolean recover_;
    private String epoch_ = "";
    private long offset_;

    public static final class Builder extends GeneratedMessageLite.Builder<Protocol$SubscribeRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Protocol$SubscribeRequest.DEFAULT_INSTANCE);
        }

        public Builder setEpoch(String value) {
            copyOnWrite();
            Protocol$SubscribeRequest.updateEpoch(instance, value);
            return this;
        }

        public Builder setOffset(long value) {
            copyOnWrite();
            Protocol$SubscribeRequest.updateOffset(instance, value);
            return this;
        }

        public Builder setRecover(boolean value) {
            copyOnWrite();
            Protocol$SubscribeRequest.updateRecover(instance, value);
            return this;
        }

        public Builder setToken(String value) {
            copyOnWrite();
            Protocol$SubscribeRequest.updateToken(instance, value);
            return this;
        }

        public Builder setChannel(String value) {
            copyOnWrite();
            Protocol$SubscribeRequest.updateChannel(instance, value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new Protocol$SubscribeRequest();
        GeneratedMessageLite.registerDefaultInstance(Protocol$SubscribeRequest.class, DEFAULT_INSTANCE);
    }

    private Protocol$SubscribeRequest() {
    }

    static void updateChannel(Protocol$SubscribeRequest protocol$SubscribeRequest, String value) {
        protocol$SubscribeRequest.setChannel(value);
    }

    static void updateEpoch(Protocol$SubscribeRequest protocol$SubscribeRequest, String value) {
        protocol$SubscribeRequest.setEpoch(value);
    }

    static void updateOffset(Protocol$SubscribeRequest protocol$SubscribeRequest, long value) {
        protocol$SubscribeRequest.setOffset(value);
    }

    static void updateRecover(Protocol$SubscribeRequest protocol$SubscribeRequest, boolean value) {
        protocol$SubscribeRequest.setRecover(value);
    }

    static void updateToken(Protocol$SubscribeRequest protocol$SubscribeRequest, String value) {
        protocol$SubscribeRequest.setToken(value);
    }

    private void clearChannel() {
        this.channel_ = getDefaultInstance().getChannel();
    }

    private void clearEpoch() {
        this.epoch_ = getDefaultInstance().getEpoch();
    }

    private void clearOffset() {
        this.offset_ = 0;
    }

    private void clearRecover() {
        this.recover_ = false;
    }

    private void clearToken() {
        this.token_ = getDefaultInstance().getToken();
    }

    public static Protocol$SubscribeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Protocol$SubscribeRequest protocol$SubscribeRequest) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(protocol$SubscribeRequest);
    }

    public static Protocol$SubscribeRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Protocol$SubscribeRequest parseFrom(ByteString value) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value);
    }

    public static Protocol$SubscribeRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$SubscribeRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Protocol$SubscribeRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Protocol$SubscribeRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Protocol$SubscribeRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setChannel(String value) {
        value.getClass();
        this.channel_ = value;
    }

    private void setChannelBytes(ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.channel_ = value.toStringUtf8();
    }

    private void setEpoch(String value) {
        value.getClass();
        this.epoch_ = value;
    }

    private void setEpochBytes(ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.epoch_ = value.toStringUtf8();
    }

    private void setOffset(long value) {
        this.offset_ = value;
    }

    private void setRecover(boolean value) {
        this.recover_ = value;
    }

    private void setToken(String value) {
        value.getClass();
        this.token_ = value;
    }

    private void setTokenBytes(ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.token_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$SubscribeRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0007\u0005\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003\u0007\u0006Ȉ\u0007\u0003", new Object[]{"channel_", "token_", "recover_", "epoch_", "offset_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$SubscribeRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$SubscribeRequest.class) {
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

    public String getEpoch() {
        return this.epoch_;
    }

    public ByteString getEpochBytes() {
        return ByteString.copyFromUtf8(this.epoch_);
    }

    public long getOffset() {
        return this.offset_;
    }

    public boolean getRecover() {
        return this.recover_;
    }

    public String getToken() {
        return this.token_;
    }

    public ByteString getTokenBytes() {
        return ByteString.copyFromUtf8(this.token_);
    }

    public static Protocol$SubscribeRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Protocol$SubscribeRequest parseFrom(ByteString value, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
    }

    public static Protocol$SubscribeRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$SubscribeRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Protocol$SubscribeRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Protocol$SubscribeRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
