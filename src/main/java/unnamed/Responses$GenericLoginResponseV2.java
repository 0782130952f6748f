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

public final class Responses$GenericLoginResponseV2 extends GeneratedMessageLite<Responses$GenericLoginResponseV2, Responses$GenericLoginResponseV2.Builder> implements MessageLiteOrBuilder {
    private static final Responses$GenericLoginResponseV2 DEFAULT_INSTANCE;
    public static final int ERROR_FIELD_NUMBER = 3;
    public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
    public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
    private static volatile Parser<Responses$GenericLoginResponseV2> PARSER;
    private Object response_;
    private int responseCase_ = 0;

    public static final class Builder extends GeneratedMessageLite.Builder<Responses$GenericLoginResponseV2, Responses$GenericLoginResponseV2.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Responses$GenericLoginResponseV2.DEFAULT_INSTANCE);
        }

        public Builder setError(Responses$ErrorResponse value) {
            copyOnWrite();
            instance.setError(value);
            return this;
        }

        public Builder setFinalResponse(Responses$FinalLoginResponseV2 value) {
            copyOnWrite();
            instance.setFinalResponse(value);
            return this;
        }

        public Builder setInitialResponse(Responses$InitialResponse value) {
            copyOnWrite();
            instance.setInitialResponse(value);
            return this;
        }
    }

    public enum ResponseCase {
        INITIAL_RESPONSE(1),
        FINAL_RESPONSE(2),
        ERROR(3),
        RESPONSE_NOT_SET(0);
        
        private final int value;

        static {
        }

        private ResponseCase(int i) {
            this.value = i;
        }

        public static ResponseCase forNumber(int i) {
            if (i == 0) {
                return RESPONSE_NOT_SET;
            }
            if (i == 1) {
                return INITIAL_RESPONSE;
            }
            if (i == 2) {
                return FINAL_RESPONSE;
            }
            if (i != 3) {
                return null;
            }
            return ERROR;
        }

        @Deprecated
        public static ResponseCase valueOf(int i) {
            return forNumber(i);
        }

        public int getNumber() {
            return this.value;
        }
    }

    private Responses$GenericLoginResponseV2() {
    }

    private void clearError() {
        if (this.responseCase_ == 3) {
            this.responseCase_ = 0;
            this.response_ = null;
        }
    }

    private void clearFinalResponse() {
        if (this.responseCase_ == 2) {
            this.responseCase_ = 0;
            this.response_ = null;
        }
    }

    private void clearInitialResponse() {
        if (this.responseCase_ == 1) {
            this.responseCase_ = 0;
            this.response_ = null;
        }
    }

    private void clearResponse() {
        this.responseCase_ = 0;
        this.response_ = null;
    }

    public Responses$ErrorResponse getError() {
        if (this.responseCase_ == 3) {
            return (Responses$ErrorResponse) this.response_;
        }
        return Responses$ErrorResponse.getDefaultInstance();
    }

    public static Responses$GenericLoginResponseV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeError(Responses$ErrorResponse errorResponse) {
        errorResponse.getClass();
        if (this.responseCase_ != 3 || this.response_ == Responses$ErrorResponse.getDefaultInstance()) {
            this.response_ = errorResponse;
        } else {
            this.response_ = ((Responses$ErrorResponse.Builder) Responses$ErrorResponse.newBuilder((Responses$ErrorResponse) this.response_).mergeFrom(errorResponse)).buildPartial();
        }
        this.responseCase_ = 3;
    }

    private void mergeFinalResponse(Responses$FinalLoginResponseV2 finalResponse) {
        finalResponse.getClass();
        if (this.responseCase_ != 2 || this.response_ == Responses$FinalLoginResponseV2.getDefaultInstance()) {
            this.response_ = finalResponse;
        } else {
            this.response_ = ((Responses$FinalLoginResponseV2.Builder) Responses$FinalLoginResponseV2.newBuilder((Responses$FinalLoginResponseV2) this.response_).mergeFrom(finalResponse)).buildPartial();
        }
        this.responseCase_ = 2;
    }

    private void mergeInitialResponse(Responses$InitialResponse initialResponse) {
        initialResponse.getClass();
        if (this.responseCase_ != 1 || this.response_ == Responses$InitialResponse.getDefaultInstance()) {
            this.response_ = initialResponse;
        } else {
            this.response_ = ((Responses$InitialResponse.InitialResponseBuilder) Responses$InitialResponse.newBuilder((Responses$InitialResponse) this.response_).mergeFrom(initialResponse)).buildPartial();
        }
        this.responseCase_ = 1;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Responses$GenericLoginResponseV2 prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Responses$GenericLoginResponseV2 parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericLoginResponseV2 parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Responses$GenericLoginResponseV2 parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Parser<Responses$GenericLoginResponseV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setError(Responses$ErrorResponse errorResponse) {
        errorResponse.getClass();
        this.response_ = errorResponse;
        this.responseCase_ = 3;
    }

    private void setFinalResponse(Responses$FinalLoginResponseV2 finalResponse) {
        finalResponse.getClass();
        this.response_ = finalResponse;
        this.responseCase_ = 2;
    }

    private void setInitialResponse(Responses$InitialResponse initialResponse) {
        initialResponse.getClass();
        this.response_ = initialResponse;
        this.responseCase_ = 1;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$GenericLoginResponseV2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000", new Object[]{"response_", "responseCase_", Responses$InitialResponse.class, Responses$FinalLoginResponseV2.class, Responses$ErrorResponse.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Responses$GenericLoginResponseV2> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$GenericLoginResponseV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        Responses$GenericLoginResponseV2 defaultInstance = new Responses$GenericLoginResponseV2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Responses$GenericLoginResponseV2.class, defaultInstance);
    }

    public Responses$InitialResponse getInitialResponse() {
        if (this.responseCase_ == 1) {
            return (Responses$InitialResponse) this.response_;
        }
        return Responses$InitialResponse.getDefaultInstance();
    }

    public Responses$FinalLoginResponseV2 getFinalResponse() {
        if (this.responseCase_ == 2) {
            return (Responses$FinalLoginResponseV2) this.response_;
        }
        return Responses$FinalLoginResponseV2.getDefaultInstance();
    }

    public ResponseCase getResponseCase() {
        return ResponseCase.forNumber(this.responseCase_);
    }

    public boolean hasError() {
        return this.responseCase_ == 3;
    }

    public boolean hasFinalResponse() {
        return this.responseCase_ == 2;
    }

    public boolean hasInitialResponse() {
        return this.responseCase_ == 1;
    }
}
