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

public final class Responses$GenericSignUpResponse extends GeneratedMessageLite<Responses$GenericSignUpResponse, Responses$GenericSignUpResponse.Builder> implements MessageLiteOrBuilder {
    public static final int ERROR_FIELD_NUMBER = 3;
    public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
    public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
    private static volatile Parser<Responses$GenericSignUpResponse> PARSER = null;
    private static final Responses$GenericSignUpResponse DEFAULT_INSTANCE;
    private Object response_;
    private int responseCase_ = 0;

    private Responses$GenericSignUpResponse() {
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

    public static Responses$GenericSignUpResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeError(Responses$SignUpErrorResponse signUpErrorResponse) {
        signUpErrorResponse.getClass();
        if (responseCase_ != 3 || response_ == Responses$SignUpErrorResponse.getDefaultInstance()) {
            response_ = signUpErrorResponse;
        } else {
            response_ = ((Responses$SignUpErrorResponse.Builder) Responses$SignUpErrorResponse.newBuilder((Responses$SignUpErrorResponse) response_).mergeFrom(signUpErrorResponse)).buildPartial();
        }
        responseCase_ = 3;
    }

    private void mergeFinalResponse(Responses$EmptyResponse emptyResponse) {
        emptyResponse.getClass();
        if (responseCase_ != 2 || response_ == Responses$EmptyResponse.getDefaultInstance()) {
            response_ = emptyResponse;
        } else {
            response_ = ((Responses$EmptyResponse.Builder) Responses$EmptyResponse.newBuilder((Responses$EmptyResponse) response_).mergeFrom(emptyResponse)).buildPartial();
        }
        responseCase_ = 2;
    }

    private void mergeInitialResponse(Responses$InitialSignUpResponse initialSignUpResponse) {
        initialSignUpResponse.getClass();
        if (responseCase_ != 1 || response_ == Responses$InitialSignUpResponse.getDefaultInstance()) {
            response_ = initialSignUpResponse;
        } else {
            response_ = ((Responses$InitialSignUpResponse.InitialSignUpResponseBuilder) Responses$InitialSignUpResponse.newBuilder((Responses$InitialSignUpResponse) response_).mergeFrom(initialSignUpResponse)).buildPartial();
        }
        responseCase_ = 1;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Responses$GenericSignUpResponse response) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(response);
    }

    public static Responses$GenericSignUpResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericSignUpResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Responses$GenericSignUpResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Responses$GenericSignUpResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Responses$GenericSignUpResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Responses$GenericSignUpResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Responses$GenericSignUpResponse parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericSignUpResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Responses$GenericSignUpResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Responses$GenericSignUpResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Responses$GenericSignUpResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Responses$GenericSignUpResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static Parser<Responses$GenericSignUpResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setError(Responses$SignUpErrorResponse signUpErrorResponse) {
        signUpErrorResponse.getClass();
        response_ = signUpErrorResponse;
        responseCase_ = 3;
    }

    private void setFinalResponse(Responses$EmptyResponse emptyResponse) {
        emptyResponse.getClass();
        response_ = emptyResponse;
        responseCase_ = 2;
    }

    private void setInitialResponse(Responses$InitialSignUpResponse initialSignUpResponse) {
        initialSignUpResponse.getClass();
        response_ = initialSignUpResponse;
        responseCase_ = 1;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (DispatchSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                return new Responses$GenericSignUpResponse();
            case 2:
                return new Builder();
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000", new Object[]{"response_", "responseCase_", Responses$InitialSignUpResponse.class, Responses$EmptyResponse.class, Responses$SignUpErrorResponse.class});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<Responses$GenericSignUpResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$GenericSignUpResponse.class) {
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

    public Responses$SignUpErrorResponse getError() {
        if (responseCase_ == 3) {
            return (Responses$SignUpErrorResponse) response_;
        }
        return Responses$SignUpErrorResponse.getDefaultInstance();
    }

    public Responses$EmptyResponse getFinalResponse() {
        if (responseCase_ == 2) {
            return (Responses$EmptyResponse) response_;
        }
        return Responses$EmptyResponse.getDefaultInstance();
    }

    public Responses$InitialSignUpResponse getInitialResponse() {
        if (responseCase_ == 1) {
            return (Responses$InitialSignUpResponse) response_;
        }
        return Responses$InitialSignUpResponse.getDefaultInstance();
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

    public static final class Builder extends GeneratedMessageLite.Builder<Responses$GenericSignUpResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Responses$GenericSignUpResponse.DEFAULT_INSTANCE);
        }

        public Builder setError(Responses$SignUpErrorResponse value) {
            copyOnWrite();
            instance.setError(value);
            return this;
        }

        public Builder setFinalResponse(Responses$EmptyResponse value) {
            copyOnWrite();
            instance.setFinalResponse(value);
            return this;
        }

        public Builder setInitialResponse(Responses$InitialSignUpResponse value) {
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
        DEFAULT_INSTANCE = new Responses$GenericSignUpResponse();
        GeneratedMessageLite.registerDefaultInstance(Responses$GenericSignUpResponse.class, DEFAULT_INSTANCE);
    }
}
