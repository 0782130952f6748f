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

public final class Responses$FinalLoginResponseV2 extends GeneratedMessageLite<Responses$FinalLoginResponseV2, Responses$FinalLoginResponseV2.Builder> implements MessageLiteOrBuilder {
    public static final int BULK_ACCOUNT_FIELD_NUMBER = 3;
    private static final Responses$FinalLoginResponseV2 DEFAULT_INSTANCE;
    public static final int DEVICE_FIELD_NUMBER = 4;
    public static final int CREDENTIALS_FIELD_NUMBER = 5;
    private static volatile Parser<Responses$FinalLoginResponseV2> PARSER = null;
    public static final int PROOF_FIELD_NUMBER = 1;
    public static final int SESSION_SALT_FIELD_NUMBER = 2;
    private BulkAccountV2OuterClass$BulkAccountV2 bulkAccount_;
    private CredentialsOuterClass$Credentials credentials_;
    private DeviceInfo$DeviceInfoResponse device_;
    private String proof_ = "";
    private String sessionSalt_ = "";

    private Responses$FinalLoginResponseV2() {
    }

    private void clearBulkAccount() {
        this.bulkAccount_ = null;
    }

    private void clearCredentials() {
        this.credentials_ = null;
    }

    private void clearDevice() {
        this.device_ = null;
    }

    private void clearProof() {
        this.proof_ = getDefaultInstance().getProof();
    }

    private void clearSessionSalt() {
        this.sessionSalt_ = getDefaultInstance().getSessionSalt();
    }

    public static Responses$FinalLoginResponseV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // An unset or default value is replaced; otherwise the new value is merged into it.
    private void mergeBulkAccount(BulkAccountV2OuterClass$BulkAccountV2 bulkAccount) {
        bulkAccount.getClass();
        BulkAccountV2OuterClass$BulkAccountV2 bulkAccount2 = this.bulkAccount_;
        if (bulkAccount2 == null || bulkAccount2 == BulkAccountV2OuterClass$BulkAccountV2.getDefaultInstance()) {
            this.bulkAccount_ = bulkAccount;
        } else {
            this.bulkAccount_ = BulkAccountV2OuterClass$BulkAccountV2.newBuilder(this.bulkAccount_).mergeFrom(bulkAccount).buildPartial();
        }
    }

    private void mergeCredentials(CredentialsOuterClass$Credentials credentials) {
        credentials.getClass();
        CredentialsOuterClass$Credentials credentials2 = this.credentials_;
        if (credentials2 == null || credentials2 == CredentialsOuterClass$Credentials.getDefaultInstance()) {
            this.credentials_ = credentials;
        } else {
            this.credentials_ = CredentialsOuterClass$Credentials.newBuilder(this.credentials_).mergeFrom(credentials).buildPartial();
        }
    }

    private void mergeDevice(DeviceInfo$DeviceInfoResponse device) {
        device.getClass();
        DeviceInfo$DeviceInfoResponse device2 = this.device_;
        if (device2 == null || device2 == DeviceInfo$DeviceInfoResponse.getDefaultInstance()) {
            this.device_ = device;
        } else {
            this.device_ = DeviceInfo$DeviceInfoResponse.newBuilder(this.device_).mergeFrom(device).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Responses$FinalLoginResponseV2 prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Responses$FinalLoginResponseV2 parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$FinalLoginResponseV2 parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Responses$FinalLoginResponseV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setBulkAccount(BulkAccountV2OuterClass$BulkAccountV2 bulkAccount) {
        bulkAccount.getClass();
        this.bulkAccount_ = bulkAccount;
    }

    private void setCredentials(CredentialsOuterClass$Credentials credentials) {
        credentials.getClass();
        this.credentials_ = credentials;
    }

    private void setDevice(DeviceInfo$DeviceInfoResponse device) {
        device.getClass();
        this.device_ = device;
    }

    private void setProof(String ptr) {
        ptr.getClass();
        this.proof_ = ptr;
    }

    private void setProofBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.proof_ = bytes.toStringUtf8();
    }

    private void setSessionSalt(String ptr) {
        ptr.getClass();
        this.sessionSalt_ = ptr;
    }

    private void setSessionSaltBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.sessionSalt_ = bytes.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$FinalLoginResponseV2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objArr = {"proof_", "sessionSalt_", "bulkAccount_", "device_", "credentials_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u0208\u0002\u0208\u0003\t\u0004\t\u0005\t", objArr);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Lazily created once, guarded by double-checked locking.
                Parser<Responses$FinalLoginResponseV2> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$FinalLoginResponseV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public BulkAccountV2OuterClass$BulkAccountV2 getBulkAccount() {
        BulkAccountV2OuterClass$BulkAccountV2 bulkAccount = this.bulkAccount_;
        return bulkAccount == null ? BulkAccountV2OuterClass$BulkAccountV2.getDefaultInstance() : bulkAccount;
    }

    public CredentialsOuterClass$Credentials getCredentials() {
        CredentialsOuterClass$Credentials credentials = this.credentials_;
        return credentials == null ? CredentialsOuterClass$Credentials.getDefaultInstance() : credentials;
    }

    public DeviceInfo$DeviceInfoResponse getDevice() {
        DeviceInfo$DeviceInfoResponse device = this.device_;
        return device == null ? DeviceInfo$DeviceInfoResponse.getDefaultInstance() : device;
    }

    public String getProof() {
        return this.proof_;
    }

    public ByteString getProofBytes() {
        return ByteString.copyFromUtf8(this.proof_);
    }

    public String getSessionSalt() {
        return this.sessionSalt_;
    }

    public ByteString getSessionSaltBytes() {
        return ByteString.copyFromUtf8(this.sessionSalt_);
    }

    public boolean hasBulkAccount() {
        return this.bulkAccount_ != null;
    }

    public boolean hasCredentials() {
        return this.credentials_ != null;
    }

    public boolean hasDevice() {
        return this.device_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Responses$FinalLoginResponseV2, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Responses$FinalLoginResponseV2.DEFAULT_INSTANCE);
        }

        public Builder setBulkAccount(BulkAccountV2OuterClass$BulkAccountV2 value) {
            copyOnWrite();
            instance.setBulkAccount(value);
            return this;
        }

        public Builder setCredentials(CredentialsOuterClass$Credentials value) {
            copyOnWrite();
            instance.setCredentials(value);
            return this;
        }

        public Builder setProof(String value) {
            copyOnWrite();
            instance.setProof(value);
            return this;
        }

        public Builder setSessionSalt(String value) {
            copyOnWrite();
            instance.setSessionSalt(value);
            return this;
        }
    }

    static {
        Responses$FinalLoginResponseV2 defaultInstance = new Responses$FinalLoginResponseV2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Responses$FinalLoginResponseV2.class, defaultInstance);
    }
}
