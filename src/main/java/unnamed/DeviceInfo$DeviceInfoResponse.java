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
import java.util.Objects;

public final class DeviceInfo$DeviceInfoResponse extends GeneratedMessageLite<DeviceInfo$DeviceInfoResponse, DeviceInfo$DeviceInfoResponse.ResponseBuilder> implements MessageLiteOrBuilder {
    public static final int APP_VERSION_FIELD_NUMBER = 8;
    private static final DeviceInfo$DeviceInfoResponse DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int IS_ACTIVE_FIELD_NUMBER = 11;
    public static final int LATEST_ACTIVITY_FIELD_NUMBER = 9;
    public static final int LOGOUTABLE_FIELD_NUMBER = 10;
    public static final int MOBILE_TYPE_FIELD_NUMBER = 6;
    public static final int NAME_FIELD_NUMBER = 2;
    public static final int OS_VERSION_FIELD_NUMBER = 7;
    private static volatile Parser<DeviceInfo$DeviceInfoResponse> PARSER = null;
    public static final int PUSH_TOKEN_FIELD_NUMBER = 5;
    public static final int SUB_NAME_FIELD_NUMBER = 3;
    public static final int TOKEN_FIELD_NUMBER = 4;
    private String appVersion_ = "";
    private int id_;
    private boolean isActive_;
    private String latestActivity_ = "";
    private boolean logoutable_;
    private int mobileType_;
    private String name_ = "";
    private String osVersion_ = "";
    private String pushToken_ = "";
    private String subName_ = "";
    private String token_ = "";

    public static final class ResponseBuilder extends GeneratedMessageLite.Builder<DeviceInfo$DeviceInfoResponse, ResponseBuilder> implements MessageLiteOrBuilder {
        private ResponseBuilder() {
            super(DeviceInfo$DeviceInfoResponse.DEFAULT_INSTANCE);
        }
    }

    private DeviceInfo$DeviceInfoResponse() {
    }

    public int getId() {
        return this.id_;
    }

    private void setId(int value) {
        this.id_ = value;
    }

    private void clearId() {
        this.id_ = 0;
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    private void setName(String str) {
        Objects.requireNonNull(str);
        this.name_ = str;
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.name_ = bytes.toStringUtf8();
    }

    public String getSubName() {
        return this.subName_;
    }

    public ByteString getSubNameBytes() {
        return ByteString.copyFromUtf8(this.subName_);
    }

    private void setSubName(String str) {
        Objects.requireNonNull(str);
        this.subName_ = str;
    }

    private void clearSubName() {
        this.subName_ = getDefaultInstance().getSubName();
    }

    private void setSubNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.subName_ = bytes.toStringUtf8();
    }

    public String getToken() {
        return this.token_;
    }

    public ByteString getTokenBytes() {
        return ByteString.copyFromUtf8(this.token_);
    }

    private void setToken(String str) {
        Objects.requireNonNull(str);
        this.token_ = str;
    }

    private void clearToken() {
        this.token_ = getDefaultInstance().getToken();
    }

    private void setTokenBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.token_ = bytes.toStringUtf8();
    }

    public String getPushToken() {
        return this.pushToken_;
    }

    public ByteString getPushTokenBytes() {
        return ByteString.copyFromUtf8(this.pushToken_);
    }

    private void setPushToken(String str) {
        Objects.requireNonNull(str);
        this.pushToken_ = str;
    }

    private void clearPushToken() {
        this.pushToken_ = getDefaultInstance().getPushToken();
    }

    private void setPushTokenBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.pushToken_ = bytes.toStringUtf8();
    }

    public int getMobileTypeValue() {
        return this.mobileType_;
    }

    public DeviceType getMobileType() {
        DeviceType forNumber = DeviceType.forNumber(this.mobileType_);
        return forNumber == null ? DeviceType.UNRECOGNIZED : forNumber;
    }

    private void setMobileType(DeviceType deviceType) {
        this.mobileType_ = deviceType.getNumber();
    }

    private void setMobileTypeValue(int value) {
        this.mobileType_ = value;
    }

    private void clearMobileType() {
        this.mobileType_ = 0;
    }

    public String getOsVersion() {
        return this.osVersion_;
    }

    public ByteString getOsVersionBytes() {
        return ByteString.copyFromUtf8(this.osVersion_);
    }

    private void setOsVersion(String str) {
        Objects.requireNonNull(str);
        this.osVersion_ = str;
    }

    private void clearOsVersion() {
        this.osVersion_ = getDefaultInstance().getOsVersion();
    }

    private void setOsVersionBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.osVersion_ = bytes.toStringUtf8();
    }

    public String getAppVersion() {
        return this.appVersion_;
    }

    public ByteString getAppVersionBytes() {
        return ByteString.copyFromUtf8(this.appVersion_);
    }

    private void setAppVersion(String str) {
        Objects.requireNonNull(str);
        this.appVersion_ = str;
    }

    private void clearAppVersion() {
        this.appVersion_ = getDefaultInstance().getAppVersion();
    }

    private void setAppVersionBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.appVersion_ = bytes.toStringUtf8();
    }

    public String getLatestActivity() {
        return this.latestActivity_;
    }

    public ByteString getLatestActivityBytes() {
        return ByteString.copyFromUtf8(this.latestActivity_);
    }

    private void setLatestActivity(String str) {
        Objects.requireNonNull(str);
        this.latestActivity_ = str;
    }

    private void clearLatestActivity() {
        this.latestActivity_ = getDefaultInstance().getLatestActivity();
    }

    private void setLatestActivityBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.latestActivity_ = bytes.toStringUtf8();
    }

    public boolean getLogoutable() {
        return this.logoutable_;
    }

    private void setLogoutable(boolean value) {
        this.logoutable_ = value;
    }

    private void clearLogoutable() {
        this.logoutable_ = false;
    }

    public boolean getIsActive() {
        return this.isActive_;
    }

    private void setIsActive(boolean value) {
        this.isActive_ = value;
    }

    private void clearIsActive() {
        this.isActive_ = false;
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(InputStream inputStream) throws IOException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DeviceInfo$DeviceInfoResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(CodedInputStream input) throws IOException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ResponseBuilder newBuilder() {
        return (ResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ResponseBuilder newBuilder(DeviceInfo$DeviceInfoResponse deviceInfo$DeviceInfoResponse) {
        return (ResponseBuilder) DEFAULT_INSTANCE.createBuilder(deviceInfo$DeviceInfoResponse);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceInfo$DeviceInfoResponse();
            case NEW_BUILDER:
                return new ResponseBuilder();
            case BUILD_MESSAGE_INFO:
                // Field layout descriptor plus the backing field names, in field-number order
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0004\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005Ȉ\u0006\f\u0007Ȉ\bȈ\tȈ\n\u0007\u000b\u0007", new Object[]{"id_", "name_", "subName_", "token_", "pushToken_", "mobileType_", "osVersion_", "appVersion_", "latestActivity_", "logoutable_", "isActive_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DeviceInfo$DeviceInfoResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo$DeviceInfoResponse.class) {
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

    static {
        DeviceInfo$DeviceInfoResponse deviceInfo$DeviceInfoResponse = new DeviceInfo$DeviceInfoResponse();
        DEFAULT_INSTANCE = deviceInfo$DeviceInfoResponse;
        GeneratedMessageLite.registerDefaultInstance(DeviceInfo$DeviceInfoResponse.class, deviceInfo$DeviceInfoResponse);
    }

    public static DeviceInfo$DeviceInfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DeviceInfo$DeviceInfoResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
