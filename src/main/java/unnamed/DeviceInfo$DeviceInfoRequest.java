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

public final class DeviceInfo$DeviceInfoRequest extends GeneratedMessageLite<DeviceInfo$DeviceInfoRequest, DeviceInfo$DeviceInfoRequest.RequestBuilder> implements MessageLiteOrBuilder {
    public static final int APP_VERSION_FIELD_NUMBER = 7;
    public static final int MOBILE_TYPE_FIELD_NUMBER = 5;
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int OS_VERSION_FIELD_NUMBER = 6;
    private static final DeviceInfo$DeviceInfoRequest DEFAULT_INSTANCE;
    private static volatile Parser<DeviceInfo$DeviceInfoRequest> PARSER = null;
    public static final int PUSH_TOKEN_FIELD_NUMBER = 4;
    public static final int SUB_NAME_FIELD_NUMBER = 2;
    public static final int TOKEN_FIELD_NUMBER = 3;
    private String appVersion_ = "";
    private int mobileType_;
    private String name_ = "";
    private String osVersion_ = "";
    private String pushToken_ = "";
    private String subName_ = "";
    private String token_ = "";

    public static final class RequestBuilder extends GeneratedMessageLite.Builder<DeviceInfo$DeviceInfoRequest, RequestBuilder> implements MessageLiteOrBuilder {
        private RequestBuilder() {
            super(DeviceInfo$DeviceInfoRequest.DEFAULT_INSTANCE);
        }

        public RequestBuilder setMobileType(DeviceType deviceType) {
            copyOnWrite();
            ((DeviceInfo$DeviceInfoRequest) this.instance).setMobileType(deviceType);
            return this;
        }

        public RequestBuilder setName(String str) {
            copyOnWrite();
            ((DeviceInfo$DeviceInfoRequest) this.instance).setName(str);
            return this;
        }

        public RequestBuilder setOsVersion(String str) {
            copyOnWrite();
            ((DeviceInfo$DeviceInfoRequest) this.instance).setOsVersion(str);
            return this;
        }

        public RequestBuilder setPushToken(String str) {
            copyOnWrite();
            ((DeviceInfo$DeviceInfoRequest) this.instance).setPushToken(str);
            return this;
        }

        public RequestBuilder setSubName(String str) {
            copyOnWrite();
            ((DeviceInfo$DeviceInfoRequest) this.instance).setSubName(str);
            return this;
        }

        public RequestBuilder setToken(String str) {
            copyOnWrite();
            ((DeviceInfo$DeviceInfoRequest) this.instance).setToken(str);
            return this;
        }

        public RequestBuilder setAppVersion(String str) {
            copyOnWrite();
            ((DeviceInfo$DeviceInfoRequest) this.instance).setAppVersion(str);
            return this;
        }
    }

    private DeviceInfo$DeviceInfoRequest() {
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

    public static DeviceInfo$DeviceInfoRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(InputStream inputStream) throws IOException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DeviceInfo$DeviceInfoRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(CodedInputStream input) throws IOException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RequestBuilder newBuilder() {
        return (RequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RequestBuilder newBuilder(DeviceInfo$DeviceInfoRequest deviceInfo$DeviceInfoRequest) {
        return (RequestBuilder) DEFAULT_INSTANCE.createBuilder(deviceInfo$DeviceInfoRequest);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceInfo$DeviceInfoRequest();
            case NEW_BUILDER:
                return new RequestBuilder();
            case BUILD_MESSAGE_INFO:
                // Field layout descriptor plus the backing field names, in field-number order
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005\f\u0006Ȉ\u0007Ȉ", new Object[]{"name_", "subName_", "token_", "pushToken_", "mobileType_", "osVersion_", "appVersion_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DeviceInfo$DeviceInfoRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo$DeviceInfoRequest.class) {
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
        DeviceInfo$DeviceInfoRequest deviceInfo$DeviceInfoRequest = new DeviceInfo$DeviceInfoRequest();
        DEFAULT_INSTANCE = deviceInfo$DeviceInfoRequest;
        GeneratedMessageLite.registerDefaultInstance(DeviceInfo$DeviceInfoRequest.class, deviceInfo$DeviceInfoRequest);
    }

    public static DeviceInfo$DeviceInfoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DeviceInfo$DeviceInfoRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
