package io.github.bratara.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class Protocol$PresenceResult extends GeneratedMessageLite<Protocol$PresenceResult, Protocol$PresenceResult.Builder> implements MessageLiteOrBuilder {
    private static final Protocol$PresenceResult DEFAULT_INSTANCE = new Protocol$PresenceResult();
    private static volatile Parser<Protocol$PresenceResult> PARSER;
    public static final int PRESENCE_FIELD_NUMBER = 1;
    private MapFieldLite<String, Protocol$ClientInfo> presence_ = MapFieldLite.emptyMapField();

    static {
        GeneratedMessageLite.registerDefaultInstance(Protocol$PresenceResult.class, DEFAULT_INSTANCE);
    }

    // Default map entry describing the presence field's key and value types.
    private static final class PresenceEntryHolder {
        static final MapEntryLite<String, Protocol$ClientInfo> presenceEntryDefinition = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Protocol$ClientInfo.getDefaultInstance());
    }

    private Protocol$PresenceResult() {
    }

    public static Protocol$PresenceResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Map<String, Protocol$ClientInfo> getMutablePresenceMap() {
        return internalGetMutablePresence();
    }

    private MapFieldLite<String, Protocol$ClientInfo> internalGetMutablePresence() {
        if (!this.presence_.isMutable()) {
            this.presence_ = this.presence_.mutableCopy();
        }
        return this.presence_;
    }

    private MapFieldLite<String, Protocol$ClientInfo> internalGetPresence() {
        return this.presence_;
    }

    public static Protocol$PresenceResult.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Protocol$PresenceResult.Builder newBuilder(Protocol$PresenceResult presenceResult) {
        return DEFAULT_INSTANCE.createBuilder(presenceResult);
    }

    public static Protocol$PresenceResult parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Protocol$PresenceResult parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Protocol$PresenceResult parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Protocol$PresenceResult parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static Protocol$PresenceResult parseFrom(CodedInputStream input) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$PresenceResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$PresenceResult parseFrom(InputStream inputStream) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Protocol$PresenceResult parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Protocol$PresenceResult parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Protocol$PresenceResult parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Protocol$PresenceResult parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Protocol$PresenceResult parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Parser<Protocol$PresenceResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public boolean containsPresence(String key) {
        key.getClass();
        return internalGetPresence().containsKey(key);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$PresenceResult();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"presence_", PresenceEntryHolder.presenceEntryDefinition};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\u0001\0\0\u00012", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$PresenceResult> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$PresenceResult.class) {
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

    @Deprecated
    public Map<String, Protocol$ClientInfo> getPresence() {
        return getPresenceMap();
    }

    public int getPresenceCount() {
        return internalGetPresence().size();
    }

    public Map<String, Protocol$ClientInfo> getPresenceMap() {
        return Collections.unmodifiableMap(internalGetPresence());
    }

    public Protocol$ClientInfo getPresenceOrDefault(String key, Protocol$ClientInfo clientInfo) {
        key.getClass();
        MapFieldLite<String, Protocol$ClientInfo> internalGetPresence = internalGetPresence();
        return internalGetPresence.containsKey(key) ? internalGetPresence.get(key) : clientInfo;
    }

    public Protocol$ClientInfo getPresenceOrThrow(String key) {
        key.getClass();
        MapFieldLite<String, Protocol$ClientInfo> internalGetPresence = internalGetPresence();
        if (internalGetPresence.containsKey(key)) {
            return internalGetPresence.get(key);
        }
        throw new IllegalArgumentException();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Protocol$PresenceResult, Protocol$PresenceResult.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Protocol$PresenceResult.DEFAULT_INSTANCE);
        }
    }
}
