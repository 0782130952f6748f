package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountV2OuterClass$SubscriptionV2 extends
        GeneratedMessageLite<BulkAccountV2OuterClass$SubscriptionV2, BulkAccountV2OuterClass$SubscriptionV2.Builder> implements
        MessageLiteOrBuilder {
    private BulkAccountV2OuterClass$SubscriptionV2() {
    }

    public static final int REFUNDED_FIELD_NUMBER = 1;
    private boolean refunded_;

    public boolean getRefunded() {
        return refunded_;
    }

    private void setRefunded(boolean value) {

        refunded_ = value;
    }

    private void clearRefunded() {

        refunded_ = false;
    }

    public static final int AUTO_RENEW_FIELD_NUMBER = 2;
    private boolean autoRenew_;

    public boolean getAutoRenew() {
        return autoRenew_;
    }

    private void setAutoRenew(boolean value) {

        autoRenew_ = value;
    }

    private void clearAutoRenew() {

        autoRenew_ = false;
    }

    public static final int REVOKABLE_FIELD_NUMBER = 3;
    private boolean revokable_;

    public boolean getRevokable() {
        return revokable_;
    }

    private void setRevokable(boolean value) {

        revokable_ = value;
    }

    private void clearRevokable() {

        revokable_ = false;
    }

    public static final int CANCELABLE_FIELD_NUMBER = 4;
    private boolean cancelable_;

    public boolean getCancelable() {
        return cancelable_;
    }

    private void setCancelable(boolean value) {

        cancelable_ = value;
    }

    private void clearCancelable() {

        cancelable_ = false;
    }

    public static final int REACTIVATABLE_FIELD_NUMBER = 5;
    private boolean reactivatable_;

    public boolean getReactivatable() {
        return reactivatable_;
    }

    private void setReactivatable(boolean value) {

        reactivatable_ = value;
    }

    private void clearReactivatable() {

        reactivatable_ = false;
    }

    public static final int VERBOSE_PLAN_NAME_FIELD_NUMBER = 6;
    private String verbosePlanName_ = "";

    public String getVerbosePlanName() {
        return verbosePlanName_;
    }

    public ByteString getVerbosePlanNameBytes() {
        return ByteString.copyFromUtf8(verbosePlanName_);
    }

    private void setVerbosePlanName(
            String value) {
        value.getClass();

        verbosePlanName_ = value;
    }

    private void clearVerbosePlanName() {

        verbosePlanName_ = getDefaultInstance().getVerbosePlanName();
    }

    private void setVerbosePlanNameBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        verbosePlanName_ = value.toStringUtf8();

    }

    public static final int PLATFORM_FIELD_NUMBER = 7;
    private String platform_ = "";

    public String getPlatform() {
        return platform_;
    }

    public ByteString getPlatformBytes() {
        return ByteString.copyFromUtf8(platform_);
    }

    private void setPlatform(
            String value) {
        value.getClass();

        platform_ = value;
    }

    private void clearPlatform() {

        platform_ = getDefaultInstance().getPlatform();
    }

    private void setPlatformBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        platform_ = value.toStringUtf8();

    }

    public static final int UPDATED_AT_FIELD_NUMBER = 8;
    private String updatedAt_ = "";

    public String getUpdatedAt() {
        return updatedAt_;
    }

    public ByteString getUpdatedAtBytes() {
        return ByteString.copyFromUtf8(updatedAt_);
    }

    private void setUpdatedAt(
            String value) {
        value.getClass();

        updatedAt_ = value;
    }

    private void clearUpdatedAt() {

        updatedAt_ = getDefaultInstance().getUpdatedAt();
    }

    private void setUpdatedAtBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        updatedAt_ = value.toStringUtf8();

    }

    public static final int CURRENT_PERIOD_FIELD_NUMBER = 9;
    private BulkAccountOuterClass$CurrentPeriod currentPeriod_;

    public boolean hasCurrentPeriod() {
        return currentPeriod_ != null;
    }

    public BulkAccountOuterClass$CurrentPeriod getCurrentPeriod() {
        return currentPeriod_ == null ? BulkAccountOuterClass$CurrentPeriod.getDefaultInstance() : currentPeriod_;
    }

    private void setCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
        value.getClass();
        currentPeriod_ = value;

    }

    private void mergeCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
        value.getClass();
        if (currentPeriod_ != null &&
            currentPeriod_ != BulkAccountOuterClass$CurrentPeriod.getDefaultInstance()) {
            currentPeriod_ =
                    BulkAccountOuterClass$CurrentPeriod.newBuilder(currentPeriod_).mergeFrom(value).buildPartial();
        } else {
            currentPeriod_ = value;
        }

    }

    private void clearCurrentPeriod() {
        currentPeriod_ = null;

    }

    public static final int VALID_UNTIL_FIELD_NUMBER = 10;
    private String validUntil_ = "";

    public String getValidUntil() {
        return validUntil_;
    }

    public ByteString getValidUntilBytes() {
        return ByteString.copyFromUtf8(validUntil_);
    }

    private void setValidUntil(
            String value) {
        value.getClass();

        validUntil_ = value;
    }

    private void clearValidUntil() {

        validUntil_ = getDefaultInstance().getValidUntil();
    }

    private void setValidUntilBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        validUntil_ = value.toStringUtf8();

    }

    public static final int CREATED_AT_FIELD_NUMBER = 11;
    private String createdAt_ = "";

    public String getCreatedAt() {
        return createdAt_;
    }

    public ByteString getCreatedAtBytes() {
        return ByteString.copyFromUtf8(createdAt_);
    }

    private void setCreatedAt(
            String value) {
        value.getClass();

        createdAt_ = value;
    }

    private void clearCreatedAt() {

        createdAt_ = getDefaultInstance().getCreatedAt();
    }

    private void setCreatedAtBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        createdAt_ = value.toStringUtf8();

    }

    public static final int STATUS_FIELD_NUMBER = 12;
    private int status_;

    public int getStatusValue() {
        return status_;
    }

    public ResponseStatus getStatus() {
        ResponseStatus result = ResponseStatus.forNumber(status_);
        return result == null ? ResponseStatus.UNRECOGNIZED : result;
    }

    private void setStatusValue(int value) {
        status_ = value;
    }

    private void setStatus(ResponseStatus value) {
        status_ = value.getNumber();

    }

    private void clearStatus() {

        status_ = 0;
    }

    public static final int NOW_FIELD_NUMBER = 13;
    private String now_ = "";

    public String getNow() {
        return now_;
    }

    public ByteString getNowBytes() {
        return ByteString.copyFromUtf8(now_);
    }

    private void setNow(
            String value) {
        value.getClass();

        now_ = value;
    }

    private void clearNow() {

        now_ = getDefaultInstance().getNow();
    }

    private void setNowBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        now_ = value.toStringUtf8();

    }

    public static final int CURRENCY_FIELD_NUMBER = 14;
    private String currency_ = "";

    public String getCurrency() {
        return currency_;
    }

    public ByteString getCurrencyBytes() {
        return ByteString.copyFromUtf8(currency_);
    }

    private void setCurrency(
            String value) {
        value.getClass();

        currency_ = value;
    }

    private void clearCurrency() {

        currency_ = getDefaultInstance().getCurrency();
    }

    private void setCurrencyBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        currency_ = value.toStringUtf8();

    }

    public static final int PRICE_FIELD_NUMBER = 15;
    private float price_;

    public float getPrice() {
        return price_;
    }

    private void setPrice(float value) {

        price_ = value;
    }

    private void clearPrice() {

        price_ = 0F;
    }

    public static final int IS_EXPIRED_FIELD_NUMBER = 16;
    private boolean isExpired_;

    public boolean getIsExpired() {
        return isExpired_;
    }

    private void setIsExpired(boolean value) {

        isExpired_ = value;
    }

    private void clearIsExpired() {

        isExpired_ = false;
    }

    public static final int PLAN_TYPE_FIELD_NUMBER = 17;
    private int planType_;

    public int getPlanTypeValue() {
        return planType_;
    }

    public PlanType getPlanType() {
        PlanType result = PlanType.forNumber(planType_);
        return result == null ? PlanType.UNRECOGNIZED : result;
    }

    private void setPlanTypeValue(int value) {
        planType_ = value;
    }

    private void setPlanType(PlanType value) {
        planType_ = value.getNumber();

    }

    private void clearPlanType() {

        planType_ = 0;
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BulkAccountV2OuterClass$SubscriptionV2 prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    BulkAccountV2OuterClass$SubscriptionV2, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BulkAccountV2OuterClass$SubscriptionV2();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "refunded_",
                        "autoRenew_",
                        "revokable_",
                        "cancelable_",
                        "reactivatable_",
                        "verbosePlanName_",
                        "platform_",
                        "updatedAt_",
                        "currentPeriod_",
                        "validUntil_",
                        "createdAt_",
                        "status_",
                        "now_",
                        "currency_",
                        "price_",
                        "isExpired_",
                        "planType_",
                };
                // Encoded field layout read by the protobuf runtime, in the order of the names above
                String info =
                        "\u0000\u0011\u0000\u0000\u0001\u0011\u0011\u0000\u0000\u0000\u0001\u0007\u0002" +
                                "\u0007\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0208\u0007\u0208\b\u0208\t\t" +
                                "\n\u0208\u000b\u0208\f\f\r\u0208\u000e\u0208\u000f\u0001\u0010\u0007\u0011\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<BulkAccountV2OuterClass$SubscriptionV2> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$SubscriptionV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<BulkAccountV2OuterClass$SubscriptionV2>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final BulkAccountV2OuterClass$SubscriptionV2 DEFAULT_INSTANCE;

    static {
        BulkAccountV2OuterClass$SubscriptionV2 defaultInstance = new BulkAccountV2OuterClass$SubscriptionV2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                BulkAccountV2OuterClass$SubscriptionV2.class, defaultInstance);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BulkAccountV2OuterClass$SubscriptionV2> PARSER;

    public static Parser<BulkAccountV2OuterClass$SubscriptionV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public enum PlanType
            implements Internal.EnumLite {
        UNKNOWN(0),
        SINGLE(1),
        TEAM(2),
        TRIAL(3),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN = 0;</code>
         */
        public static final int UNKNOWN_VALUE = 0;
        /**
         * <code>SINGLE = 1;</code>
         */
        public static final int SINGLE_VALUE = 1;
        /**
         * <code>TEAM = 2;</code>
         */
        public static final int TEAM_VALUE = 2;
        /**
         * <code>TRIAL = 3;</code>
         */
        public static final int TRIAL_VALUE = 3;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static PlanType valueOf(int value) {
            return forNumber(value);
        }

        public static PlanType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return SINGLE;
                case 2:
                    return TEAM;
                case 3:
                    return TRIAL;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<PlanType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                PlanType> internalValueMap =
                new Internal.EnumLiteMap<PlanType>() {
                    @Override
                    public PlanType findValueByNumber(int number) {
                        return PlanType.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier internalGetVerifier() {
            return PlanTypeVerifier.INSTANCE;
        }

        private static final class PlanTypeVerifier implements
                Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new PlanTypeVerifier();

            @Override
            public boolean isInRange(int number) {
                return PlanType.forNumber(number) != null;
            }
        }

        private final int value;

        private PlanType(int value) {
            this.value = value;
        }
    }

}
