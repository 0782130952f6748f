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

public final class Responses$GenericSecurityTokenResponse extends GeneratedMessageLite<Responses$GenericSecurityTokenResponse, Responses$GenericSecurityTokenResponse.Builder> implements MessageLiteOrBuilder {
    public static final int ERROR_FIELD_NUMBER = 3;
    public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
    public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
    private static volatile Parser<Responses$GenericSecurityTokenResponse> PARSER = null;
    private static final Responses$GenericSecurityTokenResponse DEFAULT_INSTANCE;
    private Object response_;
    private int responseCase_ = 0;

    private Responses$GenericSecurityTokenResponse() {
    }

    private void clearError() {
        if (responseCase_ == 3) {
            responseCase_ = 0;
            response_ = null;
        }
    }

    private void clearFinalResponse() {
        if (responseCase_ == 2) {
            responseCase_ = 0;
            response_ = null;
        }
    }

    private void clearInitialResponse() {
        if (responseCase_ == 1) {
            responseCase_ = 0;
            response_ = null;
        }
    }

    private void clearResponse() {
        responseCase_ = 0;
        response_ = null;
    }

    public static Responses$GenericSecurityTokenResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeError(Responses$ErrorResponse errorResponse) {
        errorResponse.getClass();
        if (responseCase_ != 3 || response_ == Responses$ErrorResponse.getDefaultInstance()) {
            response_ = errorResponse;
        } else {
            response_ = ((Responses$ErrorResponse.Builder) Responses$ErrorResponse.newBuilder((Responses$ErrorResponse) response_).mergeFrom(errorResponse)).buildPartial();
        }
        responseCase_ = 3;
    }

    private void mergeFinalResponse(Responses$SecurityTokenResponse securityTokenResponse) {
        securityTokenResponse.getClass();
        if (responseCase_ != 2 || response_ == Responses$SecurityTokenResponse.getDefaultInstance()) {
            response_ = securityTokenResponse;
        } else {
            response_ = ((Responses$SecurityTokenResponse.SecurityTokenResponseBuilder) Responses$SecurityTokenResponse.newBuilder((Responses$SecurityTokenResponse) response_).mergeFrom(securityTokenResponse)).buildPartial();
        }
        responseCase_ = 2;
    }

    private void mergeInitialResponse(Responses$InitialResponse initialResponse) {
        initialResponse.getClass();
        if (responseCase_ != 1 || response_ == Responses$InitialResponse.getDefaultInstance()) {
            response_ = initialResponse;
        } else {
            response_ = ((Responses$InitialResponse.InitialResponseBuilder) Responses$InitialResponse.newBuilder((Responses$InitialResponse) response_).mergeFrom(initialResponse)).buildPartial();
        }
        responseCase_ = 1;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Responses$GenericSecurityTokenResponse response) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(response);
    }

    public static Responses$GenericSecurityTokenResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericSecurityTokenResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static Parser<Responses$GenericSecurityTokenResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setError(Responses$ErrorResponse errorResponse) {
        errorResponse.getClass();
        response_ = errorResponse;
        responseCase_ = 3;
    }

    private void setFinalResponse(Responses$SecurityTokenResponse securityTokenResponse) {
        securityTokenResponse.getClass();
        response_ = securityTokenResponse;
        responseCase_ = 2;
    }

    private void setInitialResponse(Responses$InitialResponse initialResponse) {
        initialResponse.getClass();
        response_ = initialResponse;
        responseCase_ = 1;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (DispatchSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                return new Responses$GenericSecurityTokenResponse();
            case 2:
                return new Builder();
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000", new Object[]{"response_", "responseCase_", Responses$InitialResponse.class, Responses$SecurityTokenResponse.class, Responses$ErrorResponse.class});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<Responses$GenericSecurityTokenResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$GenericSecurityTokenResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public Responses$ErrorResponse getError() {
        if (responseCase_ == 3) {
            return (Responses$ErrorResponse) response_;
        }
        return Responses$ErrorResponse.getDefaultInstance();
    }

    public Responses$SecurityTokenResponse getFinalResponse() {
        if (responseCase_ == 2) {
            return (Responses$SecurityTokenResponse) response_;
        }
        return Responses$SecurityTokenResponse.getDefaultInstance();
    }

    public Responses$InitialResponse getInitialResponse() {
        if (responseCase_ == 1) {
            return (Responses$InitialResponse) response_;
        }
        return Responses$InitialResponse.getDefaultInstance();
    }

    public ResponseCase getResponseCase() {
        return ResponseCase.forNumber(responseCase_);
    }

    public boolean hasError() {
        return responseCase_ == 3;
    }

    public boolean hasFinalResponse() {
        return responseCase_ == 2;
    }

    public boolean hasInitialResponse() {
        return responseCase_ == 1;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Responses$GenericSecurityTokenResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Responses$GenericSecurityTokenResponse.DEFAULT_INSTANCE);
        }

        public Builder setError(Responses$ErrorResponse value) {
            copyOnWrite();
            instance.setError(value);
            return this;
        }

        public Builder setFinalResponse(Responses$SecurityTokenResponse value) {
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

        ResponseCase(int i) {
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

    static {
        DEFAULT_INSTANCE = new Responses$GenericSecurityTokenResponse();
        GeneratedMessageLite.registerDefaultInstance(Responses$GenericSecurityTokenResponse.class, DEFAULT_INSTANCE);
    }
}
