package unnamed;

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

public final class Responses$EmptyResponse extends GeneratedMessageLite<Responses$EmptyResponse, Responses$EmptyResponse.Builder> implements MessageLiteOrBuilder {
    private static final Responses$EmptyResponse DEFAULT_INSTANCE;
    private static volatile Parser<Responses$EmptyResponse> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<Responses$EmptyResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Responses$EmptyResponse.DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$EmptyResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Responses$EmptyResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$EmptyResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Responses$EmptyResponse responses$EmptyResponse = new Responses$EmptyResponse();
        DEFAULT_INSTANCE = responses$EmptyResponse;
        GeneratedMessageLite.registerDefaultInstance(Responses$EmptyResponse.class, responses$EmptyResponse);
    }

    public static Responses$EmptyResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Responses$EmptyResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Responses$EmptyResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private Responses$EmptyResponse() {
    }

    public static Responses$EmptyResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$EmptyResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$EmptyResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$EmptyResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$EmptyResponse parseFrom(InputStream input) throws IOException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$EmptyResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$EmptyResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$EmptyResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$EmptyResponse parseFrom(CodedInputStream input) throws IOException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$EmptyResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$EmptyResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$EmptyResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Responses$EmptyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
