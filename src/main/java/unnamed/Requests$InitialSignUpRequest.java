package unnamed;

import com.google.protobuf.AbstractMessageLite;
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

public final class Requests$InitialSignUpRequest extends GeneratedMessageLite<Requests$InitialSignUpRequest, Requests$InitialSignUpRequest.Builder> implements MessageLiteOrBuilder {
    public static final int DO_NOT_CONFIRM_TRIAL_ACCESS_FIELD_NUMBER = 5;
    public static final int DO_NOT_GRANT_TRIAL_ACCESS_FIELD_NUMBER = 4;
    public static final int EMAIL_FIELD_NUMBER = 1;
    public static final int FIREBASE_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<Requests$InitialSignUpRequest> PARSER = null;
    public static final int RECAPTCHA_FIELD_NUMBER = 3;
    public static final int SEND_MOBILE_PROMO_FIELD_NUMBER = 7;
    public static final int SEND_SYNC_EMAIL_FIELD_NUMBER = 6;
    private static final Requests$InitialSignUpRequest DEFAULT_INSTANCE = new Requests$InitialSignUpRequest();
    private boolean doNotConfirmTrialAccess_;
    private boolean doNotGrantTrialAccess_;
    private boolean sendMobilePromo_;
    private boolean sendSyncEmail_;
    private String email_ = "";
    private String firebaseToken_ = "";
    private String recaptcha_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Requests$InitialSignUpRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Requests$InitialSignUpRequest.DEFAULT_INSTANCE);
        }

        public Builder setEmail2(String value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setEmail(value);
            return this;
        }

        public Builder setFirebaseToken2(String value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setFirebaseToken(value);
            return this;
        }

        public Builder setRecaptcha2(String value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setRecaptcha(value);
            return this;
        }

        public Builder setDoNotGrantTrialAccess2(boolean value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setDoNotGrantTrialAccess(value);
            return this;
        }

        public Builder setDoNotConfirmTrialAccess2(boolean value) {
            copyOnWrite();
            ((Requests$InitialSignUpRequest) this.instance).setDoNotConfirmTrialAccess(value);
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Requests$InitialSignUpRequest.class, DEFAULT_INSTANCE);
    }

    private Requests$InitialSignUpRequest() {
    }

    public String getEmail() {
        return this.email_;
    }

    public ByteString getEmailBytes() {
        return ByteString.copyFromUtf8(this.email_);
    }

    private void setEmail(String value) {
        value.getClass();
        this.email_ = value;
    }

    private void setEmailBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.email_ = value.toStringUtf8();
    }

    private void clearEmail() {
        this.email_ = getDefaultInstance().getEmail();
    }

    public String getFirebaseToken() {
        return this.firebaseToken_;
    }

    public ByteString getFirebaseTokenBytes() {
        return ByteString.copyFromUtf8(this.firebaseToken_);
    }

    private void setFirebaseToken(String value) {
        value.getClass();
        this.firebaseToken_ = value;
    }

    private void setFirebaseTokenBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.firebaseToken_ = value.toStringUtf8();
    }

    private void clearFirebaseToken() {
        this.firebaseToken_ = getDefaultInstance().getFirebaseToken();
    }

    public String getRecaptcha() {
        return this.recaptcha_;
    }

    public ByteString getRecaptchaBytes() {
        return ByteString.copyFromUtf8(this.recaptcha_);
    }

    private void setRecaptcha(String value) {
        value.getClass();
        this.recaptcha_ = value;
    }

    private void setRecaptchaBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.recaptcha_ = value.toStringUtf8();
    }

    private void clearRecaptcha() {
        this.recaptcha_ = getDefaultInstance().getRecaptcha();
    }

    public boolean getDoNotGrantTrialAccess() {
        return this.doNotGrantTrialAccess_;
    }

    private void setDoNotGrantTrialAccess(boolean value) {
        this.doNotGrantTrialAccess_ = value;
    }

    private void clearDoNotGrantTrialAccess() {
        this.doNotGrantTrialAccess_ = false;
    }

    public boolean getDoNotConfirmTrialAccess() {
        return this.doNotConfirmTrialAccess_;
    }

    private void setDoNotConfirmTrialAccess(boolean value) {
        this.doNotConfirmTrialAccess_ = value;
    }

    private void clearDoNotConfirmTrialAccess() {
        this.doNotConfirmTrialAccess_ = false;
    }

    public boolean getSendSyncEmail() {
        return this.sendSyncEmail_;
    }

    private void setSendSyncEmail(boolean value) {
        this.sendSyncEmail_ = value;
    }

    private void clearSendSyncEmail() {
        this.sendSyncEmail_ = false;
    }

    public boolean getSendMobilePromo() {
        return this.sendMobilePromo_;
    }

    private void setSendMobilePromo(boolean value) {
        this.sendMobilePromo_ = value;
    }

    private void clearSendMobilePromo() {
        this.sendMobilePromo_ = false;
    }

    public static Requests$InitialSignUpRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Requests$InitialSignUpRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Requests$InitialSignUpRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$InitialSignUpRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$InitialSignUpRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$InitialSignUpRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Requests$InitialSignUpRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$InitialSignUpRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007", new Object[]{"email_", "firebaseToken_", "recaptcha_", "doNotGrantTrialAccess_", "doNotConfirmTrialAccess_", "sendSyncEmail_", "sendMobilePromo_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Requests$InitialSignUpRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Requests$InitialSignUpRequest.class) {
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
}
