package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.WireFormat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class Protocol$ConnectResult extends GeneratedMessageLite<Protocol$ConnectResult, Protocol$ConnectResult.ConnectResultBuilder> implements MessageLiteOrBuilder {
    public static final int CLIENT_FIELD_NUMBER = 1;
    public static final int DATA_FIELD_NUMBER = 5;
    private static final Protocol$ConnectResult DEFAULT_INSTANCE = new Protocol$ConnectResult();
    public static final int EXPIRES_FIELD_NUMBER = 3;
    private static volatile Parser<Protocol$ConnectResult> PARSER = null;
    public static final int SUBS_FIELD_NUMBER = 6;
    public static final int TTL_FIELD_NUMBER = 4;
    public static final int VERSION_FIELD_NUMBER = 2;
    private String client_ = "";
    private ByteString data_ = ByteString.EMPTY;
    private boolean expires_;
    private MapFieldLite<String, Protocol$SubscribeResult> subs_ = MapFieldLite.emptyMapField();
    private int ttl_;
    private String version_ = "";

    public static final class ConnectResultBuilder extends GeneratedMessageLite.Builder<Protocol$ConnectResult, ConnectResultBuilder> implements MessageLiteOrBuilder {
        private ConnectResultBuilder() {
            super(Protocol$ConnectResult.DEFAULT_INSTANCE);
        }
    }

    private static final class SubsEntryDefaults {
        static final MapEntryLite<String, Protocol$SubscribeResult> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Protocol$SubscribeResult.getDefaultInstance());

        private SubsEntryDefaults() {
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Protocol$ConnectResult.class, DEFAULT_INSTANCE);
    }

    private Protocol$ConnectResult() {
    }

    private void clearClient() {
        this.client_ = getDefaultInstance().getClient();
    }

    private void clearData() {
        this.data_ = getDefaultInstance().getData();
    }

    private void clearExpires() {
        this.expires_ = false;
    }

    private void clearTtl() {
        this.ttl_ = 0;
    }

    private void clearVersion() {
        this.version_ = getDefaultInstance().getVersion();
    }

    public static Protocol$ConnectResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Map<String, Protocol$SubscribeResult> getMutableSubsMap() {
        return internalGetMutableSubs();
    }

    private MapFieldLite<String, Protocol$SubscribeResult> internalGetMutableSubs() {
        if (!this.subs_.isMutable()) {
            this.subs_ = this.subs_.mutableCopy();
        }
        return this.subs_;
    }

    private MapFieldLite<String, Protocol$SubscribeResult> internalGetSubs() {
        return this.subs_;
    }

    public static ConnectResultBuilder newBuilder() {
        return (ConnectResultBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConnectResultBuilder newBuilder(Protocol$ConnectResult prototype) {
        return (ConnectResultBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Protocol$ConnectResult parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$ConnectResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$ConnectResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$ConnectResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$ConnectResult parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$ConnectResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$ConnectResult parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$ConnectResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$ConnectResult parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$ConnectResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$ConnectResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$ConnectResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Protocol$ConnectResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setClient(String value) {
        value.getClass();
        this.client_ = value;
    }

    private void setClientBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.client_ = value.toStringUtf8();
    }

    private void setData(ByteString value) {
        value.getClass();
        this.data_ = value;
    }

    private void setExpires(boolean value) {
        this.expires_ = value;
    }

    private void setTtl(int value) {
        this.ttl_ = value;
    }

    private void setVersion(String value) {
        value.getClass();
        this.version_ = value;
    }

    private void setVersionBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.version_ = value.toStringUtf8();
    }

    public boolean containsSubs(String key) {
        key.getClass();
        return internalGetSubs().containsKey(key);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$ConnectResult();
            case NEW_BUILDER:
                return new ConnectResultBuilder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout for the lite runtime, followed by the field names it refers to
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0001\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003\u0007\u0004\u000b\u0005\n\u00062", new Object[]{"client_", "version_", "expires_", "ttl_", "data_", "subs_", SubsEntryDefaults.defaultEntry});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$ConnectResult> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$ConnectResult.class) {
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

    public String getClient() {
        return this.client_;
    }

    public ByteString getClientBytes() {
        return ByteString.copyFromUtf8(this.client_);
    }

    public ByteString getData() {
        return this.data_;
    }

    public boolean getExpires() {
        return this.expires_;
    }

    @Deprecated
    public Map<String, Protocol$SubscribeResult> getSubs() {
        return getSubsMap();
    }

    public int getSubsCount() {
        return internalGetSubs().size();
    }

    public Map<String, Protocol$SubscribeResult> getSubsMap() {
        return Collections.unmodifiableMap(internalGetSubs());
    }

    public Protocol$SubscribeResult getSubsOrDefault(String key, Protocol$SubscribeResult defaultValue) {
        key.getClass();
        Map<String, Protocol$SubscribeResult> map = internalGetSubs();
        if (map.containsKey(key)) {
            defaultValue = map.get(key);
        }
        return defaultValue;
    }

    public Protocol$SubscribeResult getSubsOrThrow(String key) {
        key.getClass();
        Map<String, Protocol$SubscribeResult> map = internalGetSubs();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        throw new IllegalArgumentException();
    }

    public int getTtl() {
        return this.ttl_;
    }

    public String getVersion() {
        return this.version_;
    }

    public ByteString getVersionBytes() {
        return ByteString.copyFromUtf8(this.version_);
    }
}
