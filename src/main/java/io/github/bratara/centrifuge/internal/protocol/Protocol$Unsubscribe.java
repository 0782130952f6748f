/*
 * A protobuf-lite message type that declares no fields of its own; all parsing, serializing and
 * building is delegated to GeneratedMessageLite. A single default instance is created and
 * registered when the class loads, and the builders, parser and every static parse method start
 * from it. The runtime calls dynamicMethod to get new instances, builders, schema info and the
 * shared parser, so that switch holds the class's only real behaviour.
 */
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

public final class Protocol$Unsubscribe extends GeneratedMessageLite<Protocol$Unsubscribe, Protocol$Unsubscribe.Builder> implements MessageLiteOrBuilder {
    /**
     * Created lazily by GET_PARSER; volatile so that the double-checked lock there hands other
     * threads a fully built parser.
     */
    private static volatile Parser<Protocol$Unsubscribe> PARSER;
    /**
     * Static initializers run in text order, so this must come before the static block, or
     * registration would receive null.
     */
    private static final Protocol$Unsubscribe DEFAULT_INSTANCE = new Protocol$Unsubscribe();

    /**
     * Has no setters because the message has no fields; it starts from the default instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Protocol$Unsubscribe, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Protocol$Unsubscribe.DEFAULT_INSTANCE);
        }
    }

    static {
        // Lets the runtime look up the default instance by class, for example when it must create
        // this type while parsing an enclosing message.
        GeneratedMessageLite.registerDefaultInstance(Protocol$Unsubscribe.class, DEFAULT_INSTANCE);
    }

    /**
     * Private, so instances come only from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE or parsing.
     */
    private Protocol$Unsubscribe() {
    }

    public static Protocol$Unsubscribe getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The builder starts as a copy of prototype's contents.
     */
    public static Builder newBuilder(Protocol$Unsubscribe prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another on one stream; returns null if the stream is already at its end.
     */
    public static Protocol$Unsubscribe parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$Unsubscribe parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$Unsubscribe parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$Unsubscribe parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$Unsubscribe parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$Unsubscribe parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$Unsubscribe parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$Unsubscribe parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$Unsubscribe parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$Unsubscribe parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$Unsubscribe parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$Unsubscribe parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Returns the same shared parser that the GET_PARSER case builds.
     */
    public static Parser<Protocol$Unsubscribe> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$Unsubscribe();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The object array is null because there are no field names for the runtime to
                // resolve.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // The first read skips the lock once PARSER is set; the second read inside the lock
            // stops two threads from each building and publishing a parser.
            case GET_PARSER:
                Parser<Protocol$Unsubscribe> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$Unsubscribe.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports 1 for every instance, so an initialization check on this message never
                // fails.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing to store, since the answer above is fixed.
                return null;
            default:
                // Any other request from the runtime is refused.
                throw new UnsupportedOperationException();
        }
    }
}
