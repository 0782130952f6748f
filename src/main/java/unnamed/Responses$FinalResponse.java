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

public final class Responses$FinalResponse extends
        GeneratedMessageLite<Responses$FinalResponse, Responses$FinalResponse.FinalResponseBuilder> implements
        MessageLiteOrBuilder {
    public static final int BULK_ACCOUNT_FIELD_NUMBER = 3;
    public static final int CREDENTIALS_FIELD_NUMBER = 5;
    public static final int DEVICE_FIELD_NUMBER = 4;
    private static final Responses$FinalResponse DEFAULT_INSTANCE = new Responses$FinalResponse();
    public static final int PROOF_FIELD_NUMBER = 1;
    private static volatile Parser<Responses$FinalResponse> PARSER;
    public static final int SESSION_SALT_FIELD_NUMBER = 2;
    private BulkAccountOuterClass$BulkAccount bulkAccount_;
    private CredentialsOuterClass$Credentials credentials_;
    private DeviceInfo$DeviceInfoResponse device_;
    private String proof_ = "";
    private String sessionSalt_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(Responses$FinalResponse.class, DEFAULT_INSTANCE);
    }

    private Responses$FinalResponse() {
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

    public static Responses$FinalResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBulkAccount(BulkAccountOuterClass$BulkAccount bulkAccount) {
        bulkAccount.getClass();
        BulkAccountOuterClass$BulkAccount currentBulkAccount = this.bulkAccount_;
        if (!(currentBulkAccount == null || currentBulkAccount == BulkAccountOuterClass$BulkAccount.getDefaultInstance())) {
            bulkAccount = BulkAccountOuterClass$BulkAccount.newBuilder(this.bulkAccount_).mergeFrom(bulkAccount).buildPartial();
        }
        this.bulkAccount_ = bulkAccount;
    }

    private void mergeCredentials(CredentialsOuterClass$Credentials credentials) {
        credentials.getClass();
        CredentialsOuterClass$Credentials currentCredentials = this.credentials_;
        if (!(currentCredentials == null || currentCredentials == CredentialsOuterClass$Credentials.getDefaultInstance())) {
            credentials = CredentialsOuterClass$Credentials.newBuilder(this.credentials_).mergeFrom(credentials).buildPartial();
        }
        this.credentials_ = credentials;
    }

    private void mergeDevice(DeviceInfo$DeviceInfoResponse device) {
        device.getClass();
        DeviceInfo$DeviceInfoResponse currentDevice = this.device_;
        if (!(currentDevice == null || currentDevice == DeviceInfo$DeviceInfoResponse.getDefaultInstance())) {
            device = DeviceInfo$DeviceInfoResponse.newBuilder(this.device_).mergeFrom(device).buildPartial();
        }
        this.device_ = device;
    }

    public static FinalResponseBuilder newBuilder() {
        return (FinalResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FinalResponseBuilder newBuilder(Responses$FinalResponse finalResponse) {
        return (FinalResponseBuilder) DEFAULT_INSTANCE.createBuilder(finalResponse);
    }

    public static Responses$FinalResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$FinalResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Responses$FinalResponse parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Responses$FinalResponse parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Responses$FinalResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$FinalResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$FinalResponse parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$FinalResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Responses$FinalResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Responses$FinalResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Responses$FinalResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$FinalResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Responses$FinalResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setBulkAccount(BulkAccountOuterClass$BulkAccount bulkAccount) {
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

    private void setProof(String value) {
        value.getClass();
        this.proof_ = value;
    }

    private void setProofBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.proof_ = bytes.toStringUtf8();
    }

    private void setSessionSalt(String value) {
        value.getClass();
        this.sessionSalt_ = value;
    }

    private void setSessionSaltBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.sessionSalt_ = bytes.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$FinalResponse();
            case NEW_BUILDER:
                return new FinalResponseBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003\t\u0004\t\u0005\t", new Object[]{"proof_", "sessionSalt_", "bulkAccount_", "device_", "credentials_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Responses$FinalResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$FinalResponse.class) {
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

    public BulkAccountOuterClass$BulkAccount getBulkAccount() {
        BulkAccountOuterClass$BulkAccount bulkAccount = this.bulkAccount_;
        return bulkAccount == null ? BulkAccountOuterClass$BulkAccount.getDefaultInstance() : bulkAccount;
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

    public static final class FinalResponseBuilder extends
            GeneratedMessageLite.Builder<Responses$FinalResponse, FinalResponseBuilder> implements MessageLiteOrBuilder {
        private FinalResponseBuilder() {
            super(Responses$FinalResponse.DEFAULT_INSTANCE);
        }
    }
}
