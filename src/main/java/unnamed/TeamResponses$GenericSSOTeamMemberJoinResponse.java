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
 * Protobuf type {@code GenericSSOTeamMemberJoinResponse}
 */
public final class TeamResponses$GenericSSOTeamMemberJoinResponse extends
        GeneratedMessageLite<TeamResponses$GenericSSOTeamMemberJoinResponse, TeamResponses$GenericSSOTeamMemberJoinResponse.JoinBuilder> implements
        MessageLiteOrBuilder {
    public static final int ACTION_RESPONSE_FIELD_NUMBER = 1;
    public static final int ERROR_FIELD_NUMBER = 3;

    private static final TeamResponses$GenericSSOTeamMemberJoinResponse DEFAULT_INSTANCE;
    public static final int SIGNUP_RESPONSE_FIELD_NUMBER = 2;
    private static volatile Parser<TeamResponses$GenericSSOTeamMemberJoinResponse> PARSER;
    private int responseCase_ = 0;
    private Object response_;

    /**
     * Cases of the {@code response} oneof.
     */
    public enum JoinResponseCase {
        ACTION_RESPONSE(1),
        SIGNUP_RESPONSE(2),
        ERROR(3),
        RESPONSE_NOT_SET(0);
        private final int value;

        JoinResponseCase(int value) {
            this.value = value;
        }

        @Deprecated
        public static JoinResponseCase valueOf(int value) {
            return forNumber(value);
        }

        public static JoinResponseCase forNumber(int number) {
            switch (number) {
                case 0:
                    return RESPONSE_NOT_SET;
                case 1:
                    return ACTION_RESPONSE;
                case 2:
                    return SIGNUP_RESPONSE;
                case 3:
                    return ERROR;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return value;
        }
    }

    /**
     * Protobuf type {@code GenericSSOTeamMemberJoinResponse}
     */
    public static final class JoinBuilder extends GeneratedMessageLite.Builder<TeamResponses$GenericSSOTeamMemberJoinResponse,
            TeamResponses$GenericSSOTeamMemberJoinResponse.JoinBuilder> implements
            MessageLiteOrBuilder {
        private JoinBuilder() {
            super(TeamResponses$GenericSSOTeamMemberJoinResponse.DEFAULT_INSTANCE);
        }
    }

    static {
        TeamResponses$GenericSSOTeamMemberJoinResponse first =
                new TeamResponses$GenericSSOTeamMemberJoinResponse();
        DEFAULT_INSTANCE = first;
        GeneratedMessageLite.registerDefaultInstance(TeamResponses$GenericSSOTeamMemberJoinResponse.class, first);
    }

    private TeamResponses$GenericSSOTeamMemberJoinResponse() {}

    private void clearActionResponse() {
        if (responseCase_ == 1) {
            responseCase_ = 0;
            response_ = null;
        }
    }

    private void clearError() {
        if (responseCase_ == 3) {
            responseCase_ = 0;
            response_ = null;
        }
    }

    private void clearResponse() {
        responseCase_ = 0;
        response_ = null;
    }

    private void clearSignupResponse() {
        if (responseCase_ == 2) {
            responseCase_ = 0;
            response_ = null;
        }
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeActionResponse(Responses$EmptyResponse value) {
        value.getClass();
        if (responseCase_ == 1 && response_ != Responses$EmptyResponse.getDefaultInstance()) {
            response_ = Responses$EmptyResponse.newBuilder((Responses$EmptyResponse) response_)
                    .mergeFrom(value).buildPartial();
        } else {
            response_ = value;
        }
        responseCase_ = 1;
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

    public static TeamResponses$GenericSSOTeamMemberJoinResponse.JoinBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse.JoinBuilder newBuilder(TeamResponses$GenericSSOTeamMemberJoinResponse joinCopy) {
        return DEFAULT_INSTANCE.createBuilder(joinCopy);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(byte[] arr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, arr);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(byte[] arr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, arr, extensionRegistry);
    }

    public static Parser<TeamResponses$GenericSSOTeamMemberJoinResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setActionResponse(Responses$EmptyResponse response) {
        response.getClass();
        this.response_ = response;
        responseCase_ = 1;
    }

    private void setError(Responses$GenericErrorResponse error) {
        error.getClass();
        this.response_ = error;
        responseCase_ = 3;
    }

    private void setSignupResponse(SignUpErrorCode value) {
        this.response_ = value.getNumber();
        responseCase_ = 2;
    }

    private void setSignupResponseValue(int value) {
        responseCase_ = 2;
        response_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TeamResponses$GenericSSOTeamMemberJoinResponse();
            case NEW_BUILDER:
                return new TeamResponses$GenericSSOTeamMemberJoinResponse.JoinBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002?\u0000\u0003<\u0000",
                        new Object[]{"response_", "responseCase_", Responses$EmptyResponse.class, Responses$GenericErrorResponse.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TeamResponses$GenericSSOTeamMemberJoinResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (TeamResponses$GenericSSOTeamMemberJoinResponse.class) {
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

    public Responses$EmptyResponse getActionResponse() {
        if (responseCase_ == 1) {
            return (Responses$EmptyResponse) response_;
        }
        return Responses$EmptyResponse.getDefaultInstance();
    }

    public Responses$GenericErrorResponse getError() {
        if (responseCase_ == 3) {
            return (Responses$GenericErrorResponse) response_;
        }
        return Responses$GenericErrorResponse.getDefaultInstance();
    }

    public JoinResponseCase getResponseCase() {
        return JoinResponseCase.forNumber(responseCase_);
    }

    public SignUpErrorCode getSignupResponse() {
        if (responseCase_ == 2) {
            SignUpErrorCode forNumber = SignUpErrorCode.forNumber((Integer) response_);
            return forNumber == null ? SignUpErrorCode.UNRECOGNIZED : forNumber;
        }
        return SignUpErrorCode.SIGNUP_UNKNOWN;
    }

    public int getSignupResponseValue() {
        if (responseCase_ == 2) {
            return (Integer) response_;
        }
        return 0;
    }

    public boolean hasActionResponse() {
        return responseCase_ == 1;
    }

    public boolean hasError() {
        return responseCase_ == 3;
    }
}
