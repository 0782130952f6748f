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

/**
 * Protobuf type {@code GenericSSOTeamMemberSignUpResponse}
 */
public final class TeamResponses$GenericSSOTeamMemberSignUpResponse extends
        GeneratedMessageLite<TeamResponses$GenericSSOTeamMemberSignUpResponse, TeamResponses$GenericSSOTeamMemberSignUpResponse.SignUpBuilder> implements
        MessageLiteOrBuilder {
    public static final int ERROR_FIELD_NUMBER = 3;
    public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;

    private static final TeamResponses$GenericSSOTeamMemberSignUpResponse DEFAULT_INSTANCE;
    public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
    private static volatile Parser<TeamResponses$GenericSSOTeamMemberSignUpResponse> PARSER;
    private int responseCase_ = 0;
    private Object response_;

    /**
     * Cases of the {@code response} oneof.
     */
    public enum SignUpResponseCase {
        INITIAL_RESPONSE(1),
        FINAL_RESPONSE(2),
        ERROR(3),
        RESPONSE_NOT_SET(0);
        private final int value;

        SignUpResponseCase(int value) {
            this.value = value;
        }

        @Deprecated
        public static SignUpResponseCase valueOf(int value) {
            return forNumber(value);
        }

        public static SignUpResponseCase forNumber(int number) {
            if (number == 0) {
                return RESPONSE_NOT_SET;
            }
            if (number == 1) {
                return INITIAL_RESPONSE;
            }
            if (number == 2) {
                return FINAL_RESPONSE;
            }
            if (number == 3) {
                return ERROR;
            }
            return null;
        }

        public int getNumber() {
            return value;
        }
    }

    /**
     * Protobuf type {@code GenericSSOTeamMemberSignUpResponse}
     */
    public static final class SignUpBuilder extends GeneratedMessageLite.Builder<TeamResponses$GenericSSOTeamMemberSignUpResponse,
            TeamResponses$GenericSSOTeamMemberSignUpResponse.SignUpBuilder> implements
            MessageLiteOrBuilder {
        private SignUpBuilder() {
            super(TeamResponses$GenericSSOTeamMemberSignUpResponse.DEFAULT_INSTANCE);
        }
    }

    static {
        TeamResponses$GenericSSOTeamMemberSignUpResponse defaultInstance =
                new TeamResponses$GenericSSOTeamMemberSignUpResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TeamResponses$GenericSSOTeamMemberSignUpResponse.class, defaultInstance);
    }

    private TeamResponses$GenericSSOTeamMemberSignUpResponse() {}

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
        int responseCase_ = this.responseCase_;
        if (responseCase_ == 1) {
            this.responseCase_ = 0;
            response_ = null;
        }
    }

    private void clearResponse() {
        responseCase_ = 0;
        response_ = null;
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeError(Responses$GenericErrorResponse value) {
        value.getClass();
        if (responseCase_ == 3 && response_ != Responses$GenericErrorResponse.getDefaultInstance()) {
            response_ = Responses$GenericErrorResponse.newBuilder((Responses$GenericErrorResponse) response_)
                    .mergeFrom(value).buildPartial();
        } else {
            response_ = value;
        }
        responseCase_ = 3;
    }

    private void mergeFinalResponse(Responses$EmptyResponse value) {
        value.getClass();
        if (responseCase_ == 2 && response_ != Responses$EmptyResponse.getDefaultInstance()) {
            response_ = Responses$EmptyResponse.newBuilder((Responses$EmptyResponse) response_)
                    .mergeFrom(value).buildPartial();
        } else {
            response_ = value;
        }
        responseCase_ = 2;
    }

    private void mergeInitialResponse(Responses$InitialSignUpResponse value) {
        value.getClass();
        if (responseCase_ == 1 && response_ != Responses$InitialSignUpResponse.getDefaultInstance()) {
            response_ = Responses$InitialSignUpResponse.newBuilder((Responses$InitialSignUpResponse) response_)
                    .mergeFrom(value).buildPartial();
        } else {
            response_ = value;
        }
        responseCase_ = 1;
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse.SignUpBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse.SignUpBuilder newBuilder(TeamResponses$GenericSSOTeamMemberSignUpResponse signUpCopy) {
        return DEFAULT_INSTANCE.createBuilder(signUpCopy);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseDelimitedFrom(InputStream inputStream,
                                                                                      ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(ByteString bytes)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(InputStream inputStream)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(ByteBuffer buffer)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(byte[] arr)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, arr);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(byte[] arr, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, arr, extensionRegistry);
    }

    public static Parser<TeamResponses$GenericSSOTeamMemberSignUpResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setError(Responses$GenericErrorResponse value) {
        value.getClass();
        this.response_ = value;
        responseCase_ = 3;
    }

    private void setFinalResponse(Responses$EmptyResponse value) {
        value.getClass();
        this.response_ = value;
        responseCase_ = 2;
    }

    private void setInitialResponse(Responses$InitialSignUpResponse value) {
        value.getClass();
        this.response_ = value;
        responseCase_ = 1;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TeamResponses$GenericSSOTeamMemberSignUpResponse();
            case NEW_BUILDER:
                return new TeamResponses$GenericSSOTeamMemberSignUpResponse.SignUpBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000",
                        new Object[]{"response_", "responseCase_", Responses$InitialSignUpResponse.class,
                                Responses$EmptyResponse.class, Responses$GenericErrorResponse.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TeamResponses$GenericSSOTeamMemberSignUpResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (TeamResponses$GenericSSOTeamMemberSignUpResponse.class) {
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

    public Responses$GenericErrorResponse getError() {
        if (responseCase_ == 3) {
            return (Responses$GenericErrorResponse) response_;
        }
        return Responses$GenericErrorResponse.getDefaultInstance();
    }

    public Responses$EmptyResponse getFinalResponse() {
        if (responseCase_ == 2) {
            return (Responses$EmptyResponse) response_;
        }
        return Responses$EmptyResponse.getDefaultInstance();
    }

    public Responses$InitialSignUpResponse getInitialResponse() {
        int responseCase_ = this.responseCase_;
        if (responseCase_ == 1) {
            return (Responses$InitialSignUpResponse) response_;
        }
        return Responses$InitialSignUpResponse.getDefaultInstance();
    }

    public SignUpResponseCase getResponseCase() {
        return SignUpResponseCase.forNumber(responseCase_);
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
}
