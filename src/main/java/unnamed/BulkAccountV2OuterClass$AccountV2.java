// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.BulkAccountV2OuterClass$AccountV2}
 */
public  final class BulkAccountV2OuterClass$AccountV2 extends
    com.google.protobuf.GeneratedMessageLite<
        BulkAccountV2OuterClass$AccountV2, BulkAccountV2OuterClass$AccountV2.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.BulkAccountV2OuterClass$AccountV2)
    BulkAccountV2OuterClass$AccountV2OrBuilder {
  private BulkAccountV2OuterClass$AccountV2() {
    email_ = "";
    updatedAt_ = "";
    registeredAt_ = "";
    now_ = "";
    planType_ = "";
    userType_ = "";
    countryCode_ = "";
    fullName_ = "";
    company_ = "";
    address_ = "";
    teamDisplayName_ = "";
  }
  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  @java.lang.Override
  public int getId() {
    return id_;
  }
  /**
   * <code>int32 id = 1;</code>
   * @param value The id to set.
   */
  private void setId(int value) {
    
    id_ = value;
  }
  /**
   * <code>int32 id = 1;</code>
   */
  private void clearId() {
    
    id_ = 0;
  }

  public static final int USER_ID_FIELD_NUMBER = 2;
  private int userId_;
  /**
   * <code>int32 user_id = 2;</code>
   * @return The userId.
   */
  @java.lang.Override
  public int getUserId() {
    return userId_;
  }
  /**
   * <code>int32 user_id = 2;</code>
   * @param value The userId to set.
   */
  private void setUserId(int value) {
    
    userId_ = value;
  }
  /**
   * <code>int32 user_id = 2;</code>
   */
  private void clearUserId() {
    
    userId_ = 0;
  }

  public static final int EMAIL_FIELD_NUMBER = 3;
  private java.lang.String email_;
  /**
   * <code>string email = 3;</code>
   * @return The email.
   */
  @java.lang.Override
  public java.lang.String getEmail() {
    return email_;
  }
  /**
   * <code>string email = 3;</code>
   * @return The bytes for email.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEmailBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(email_);
  }
  /**
   * <code>string email = 3;</code>
   * @param value The email to set.
   */
  private void setEmail(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    email_ = value;
  }
  /**
   * <code>string email = 3;</code>
   */
  private void clearEmail() {
    
    email_ = getDefaultInstance().getEmail();
  }
  /**
   * <code>string email = 3;</code>
   * @param value The bytes for email to set.
   */
  private void setEmailBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    email_ = value.toStringUtf8();
    
  }

  public static final int IS_EMAIL_CONFIRMED_FIELD_NUMBER = 4;
  private boolean isEmailConfirmed_;
  /**
   * <code>bool is_email_confirmed = 4;</code>
   * @return The isEmailConfirmed.
   */
  @java.lang.Override
  public boolean getIsEmailConfirmed() {
    return isEmailConfirmed_;
  }
  /**
   * <code>bool is_email_confirmed = 4;</code>
   * @param value The isEmailConfirmed to set.
   */
  private void setIsEmailConfirmed(boolean value) {
    
    isEmailConfirmed_ = value;
  }
  /**
   * <code>bool is_email_confirmed = 4;</code>
   */
  private void clearIsEmailConfirmed() {
    
    isEmailConfirmed_ = false;
  }

  public static final int NEED_TO_UPDATE_SUBSCRIPTION_FIELD_NUMBER = 5;
  private boolean needToUpdateSubscription_;
  /**
   * <code>bool need_to_update_subscription = 5;</code>
   * @return The needToUpdateSubscription.
   */
  @java.lang.Override
  public boolean getNeedToUpdateSubscription() {
    return needToUpdateSubscription_;
  }
  /**
   * <code>bool need_to_update_subscription = 5;</code>
   * @param value The needToUpdateSubscription to set.
   */
  private void setNeedToUpdateSubscription(boolean value) {
    
    needToUpdateSubscription_ = value;
  }
  /**
   * <code>bool need_to_update_subscription = 5;</code>
   */
  private void clearNeedToUpdateSubscription() {
    
    needToUpdateSubscription_ = false;
  }

  public static final int PRO_MODE_FIELD_NUMBER = 6;
  private boolean proMode_;
  /**
   * <code>bool pro_mode = 6;</code>
   * @return The proMode.
   */
  @java.lang.Override
  public boolean getProMode() {
    return proMode_;
  }
  /**
   * <code>bool pro_mode = 6;</code>
   * @param value The proMode to set.
   */
  private void setProMode(boolean value) {
    
    proMode_ = value;
  }
  /**
   * <code>bool pro_mode = 6;</code>
   */
  private void clearProMode() {
    
    proMode_ = false;
  }

  public static final int TWO_FACTOR_AUTH_FIELD_NUMBER = 7;
  private boolean twoFactorAuth_;
  /**
   * <code>bool two_factor_auth = 7;</code>
   * @return The twoFactorAuth.
   */
  @java.lang.Override
  public boolean getTwoFactorAuth() {
    return twoFactorAuth_;
  }
  /**
   * <code>bool two_factor_auth = 7;</code>
   * @param value The twoFactorAuth to set.
   */
  private void setTwoFactorAuth(boolean value) {
    
    twoFactorAuth_ = value;
  }
  /**
   * <code>bool two_factor_auth = 7;</code>
   */
  private void clearTwoFactorAuth() {
    
    twoFactorAuth_ = false;
  }

  public static final int TEAM_FIELD_NUMBER = 8;
  private boolean team_;
  /**
   * <code>bool team = 8;</code>
   * @return The team.
   */
  @java.lang.Override
  public boolean getTeam() {
    return team_;
  }
  /**
   * <code>bool team = 8;</code>
   * @param value The team to set.
   */
  private void setTeam(boolean value) {
    
    team_ = value;
  }
  /**
   * <code>bool team = 8;</code>
   */
  private void clearTeam() {
    
    team_ = false;
  }

  public static final int FEATURE_TOGGLES_FIELD_NUMBER = 9;
  private unnamed.BulkAccountV2OuterClass$FeatureToggles featureToggles_;
  /**
   * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
   */
  @java.lang.Override
  public boolean hasFeatureToggles() {
    return featureToggles_ != null;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
   */
  @java.lang.Override
  public unnamed.BulkAccountV2OuterClass$FeatureToggles getFeatureToggles() {
    return featureToggles_ == null ? unnamed.BulkAccountV2OuterClass$FeatureToggles.getDefaultInstance() : featureToggles_;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
   */
  private void setFeatureToggles(unnamed.BulkAccountV2OuterClass$FeatureToggles value) {
    value.getClass();
  featureToggles_ = value;
    
    }
  /**
   * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeFeatureToggles(unnamed.BulkAccountV2OuterClass$FeatureToggles value) {
    value.getClass();
  if (featureToggles_ != null &&
        featureToggles_ != unnamed.BulkAccountV2OuterClass$FeatureToggles.getDefaultInstance()) {
      featureToggles_ =
        unnamed.BulkAccountV2OuterClass$FeatureToggles.newBuilder(featureToggles_).mergeFrom(value).buildPartial();
    } else {
      featureToggles_ = value;
    }
    
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
   */
  private void clearFeatureToggles() {  featureToggles_ = null;
    
  }

  public static final int AUTHORIZED_FEATURES_FIELD_NUMBER = 10;
  private unnamed.BulkAccountV2OuterClass$AuthorizedFeatures authorizedFeatures_;
  /**
   * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
   */
  @java.lang.Override
  public boolean hasAuthorizedFeatures() {
    return authorizedFeatures_ != null;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
   */
  @java.lang.Override
  public unnamed.BulkAccountV2OuterClass$AuthorizedFeatures getAuthorizedFeatures() {
    return authorizedFeatures_ == null ? unnamed.BulkAccountV2OuterClass$AuthorizedFeatures.getDefaultInstance() : authorizedFeatures_;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
   */
  private void setAuthorizedFeatures(unnamed.BulkAccountV2OuterClass$AuthorizedFeatures value) {
    value.getClass();
  authorizedFeatures_ = value;
    
    }
  /**
   * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeAuthorizedFeatures(unnamed.BulkAccountV2OuterClass$AuthorizedFeatures value) {
    value.getClass();
  if (authorizedFeatures_ != null &&
        authorizedFeatures_ != unnamed.BulkAccountV2OuterClass$AuthorizedFeatures.getDefaultInstance()) {
      authorizedFeatures_ =
        unnamed.BulkAccountV2OuterClass$AuthorizedFeatures.newBuilder(authorizedFeatures_).mergeFrom(value).buildPartial();
    } else {
      authorizedFeatures_ = value;
    }
    
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
   */
  private void clearAuthorizedFeatures() {  authorizedFeatures_ = null;
    
  }

  public static final int EXPIRED_SCREEN_TYPE_FIELD_NUMBER = 11;
  private int expiredScreenType_;
  /**
   * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
   * @return The enum numeric value on the wire for expiredScreenType.
   */
  @java.lang.Override
  public int getExpiredScreenTypeValue() {
    return expiredScreenType_;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
   * @return The expiredScreenType.
   */
  @java.lang.Override
  public unnamed.BulkAccountV2OuterClass$ExpiredScreenType getExpiredScreenType() {
    unnamed.BulkAccountV2OuterClass$ExpiredScreenType result = unnamed.BulkAccountV2OuterClass$ExpiredScreenType.forNumber(expiredScreenType_);
    return result == null ? unnamed.BulkAccountV2OuterClass$ExpiredScreenType.UNRECOGNIZED : result;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
   * @param value The enum numeric value on the wire for expiredScreenType to set.
   */
  private void setExpiredScreenTypeValue(int value) {
      expiredScreenType_ = value;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
   * @param value The expiredScreenType to set.
   */
  private void setExpiredScreenType(unnamed.BulkAccountV2OuterClass$ExpiredScreenType value) {
    expiredScreenType_ = value.getNumber();
    
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
   */
  private void clearExpiredScreenType() {
    
    expiredScreenType_ = 0;
  }

  public static final int UPDATED_AT_FIELD_NUMBER = 12;
  private java.lang.String updatedAt_;
  /**
   * <code>string updated_at = 12;</code>
   * @return The updatedAt.
   */
  @java.lang.Override
  public java.lang.String getUpdatedAt() {
    return updatedAt_;
  }
  /**
   * <code>string updated_at = 12;</code>
   * @return The bytes for updatedAt.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUpdatedAtBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(updatedAt_);
  }
  /**
   * <code>string updated_at = 12;</code>
   * @param value The updatedAt to set.
   */
  private void setUpdatedAt(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    updatedAt_ = value;
  }
  /**
   * <code>string updated_at = 12;</code>
   */
  private void clearUpdatedAt() {
    
    updatedAt_ = getDefaultInstance().getUpdatedAt();
  }
  /**
   * <code>string updated_at = 12;</code>
   * @param value The bytes for updatedAt to set.
   */
  private void setUpdatedAtBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    updatedAt_ = value.toStringUtf8();
    
  }

  public static final int REGISTERED_AT_FIELD_NUMBER = 13;
  private java.lang.String registeredAt_;
  /**
   * <code>string registered_at = 13;</code>
   * @return The registeredAt.
   */
  @java.lang.Override
  public java.lang.String getRegisteredAt() {
    return registeredAt_;
  }
  /**
   * <code>string registered_at = 13;</code>
   * @return The bytes for registeredAt.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRegisteredAtBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(registeredAt_);
  }
  /**
   * <code>string registered_at = 13;</code>
   * @param value The registeredAt to set.
   */
  private void setRegisteredAt(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    registeredAt_ = value;
  }
  /**
   * <code>string registered_at = 13;</code>
   */
  private void clearRegisteredAt() {
    
    registeredAt_ = getDefaultInstance().getRegisteredAt();
  }
  /**
   * <code>string registered_at = 13;</code>
   * @param value The bytes for registeredAt to set.
   */
  private void setRegisteredAtBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    registeredAt_ = value.toStringUtf8();
    
  }

  public static final int NOW_FIELD_NUMBER = 14;
  private java.lang.String now_;
  /**
   * <code>string now = 14;</code>
   * @return The now.
   */
  @java.lang.Override
  public java.lang.String getNow() {
    return now_;
  }
  /**
   * <code>string now = 14;</code>
   * @return The bytes for now.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNowBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(now_);
  }
  /**
   * <code>string now = 14;</code>
   * @param value The now to set.
   */
  private void setNow(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    now_ = value;
  }
  /**
   * <code>string now = 14;</code>
   */
  private void clearNow() {
    
    now_ = getDefaultInstance().getNow();
  }
  /**
   * <code>string now = 14;</code>
   * @param value The bytes for now to set.
   */
  private void setNowBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    now_ = value.toStringUtf8();
    
  }

  public static final int PLAN_TYPE_FIELD_NUMBER = 15;
  private java.lang.String planType_;
  /**
   * <code>string plan_type = 15;</code>
   * @return The planType.
   */
  @java.lang.Override
  public java.lang.String getPlanType() {
    return planType_;
  }
  /**
   * <code>string plan_type = 15;</code>
   * @return The bytes for planType.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPlanTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(planType_);
  }
  /**
   * <code>string plan_type = 15;</code>
   * @param value The planType to set.
   */
  private void setPlanType(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    planType_ = value;
  }
  /**
   * <code>string plan_type = 15;</code>
   */
  private void clearPlanType() {
    
    planType_ = getDefaultInstance().getPlanType();
  }
  /**
   * <code>string plan_type = 15;</code>
   * @param value The bytes for planType to set.
   */
  private void setPlanTypeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    planType_ = value.toStringUtf8();
    
  }

  public static final int USER_TYPE_FIELD_NUMBER = 16;
  private java.lang.String userType_;
  /**
   * <code>string user_type = 16;</code>
   * @return The userType.
   */
  @java.lang.Override
  public java.lang.String getUserType() {
    return userType_;
  }
  /**
   * <code>string user_type = 16;</code>
   * @return The bytes for userType.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUserTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(userType_);
  }
  /**
   * <code>string user_type = 16;</code>
   * @param value The userType to set.
   */
  private void setUserType(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    userType_ = value;
  }
  /**
   * <code>string user_type = 16;</code>
   */
  private void clearUserType() {
    
    userType_ = getDefaultInstance().getUserType();
  }
  /**
   * <code>string user_type = 16;</code>
   * @param value The bytes for userType to set.
   */
  private void setUserTypeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    userType_ = value.toStringUtf8();
    
  }

  public static final int COUNTRY_CODE_FIELD_NUMBER = 17;
  private java.lang.String countryCode_;
  /**
   * <code>string country_code = 17;</code>
   * @return The countryCode.
   */
  @java.lang.Override
  public java.lang.String getCountryCode() {
    return countryCode_;
  }
  /**
   * <code>string country_code = 17;</code>
   * @return The bytes for countryCode.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCountryCodeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(countryCode_);
  }
  /**
   * <code>string country_code = 17;</code>
   * @param value The countryCode to set.
   */
  private void setCountryCode(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    countryCode_ = value;
  }
  /**
   * <code>string country_code = 17;</code>
   */
  private void clearCountryCode() {
    
    countryCode_ = getDefaultInstance().getCountryCode();
  }
  /**
   * <code>string country_code = 17;</code>
   * @param value The bytes for countryCode to set.
   */
  private void setCountryCodeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    countryCode_ = value.toStringUtf8();
    
  }

  public static final int CURRENT_PERIOD_FIELD_NUMBER = 18;
  private unnamed.BulkAccountOuterClass$CurrentPeriod currentPeriod_;
  /**
   * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
   */
  @java.lang.Override
  public boolean hasCurrentPeriod() {
    return currentPeriod_ != null;
  }
  /**
   * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
   */
  @java.lang.Override
  public unnamed.BulkAccountOuterClass$CurrentPeriod getCurrentPeriod() {
    return currentPeriod_ == null ? unnamed.BulkAccountOuterClass$CurrentPeriod.getDefaultInstance() : currentPeriod_;
  }
  /**
   * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
   */
  private void setCurrentPeriod(unnamed.BulkAccountOuterClass$CurrentPeriod value) {
    value.getClass();
  currentPeriod_ = value;
    
    }
  /**
   * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeCurrentPeriod(unnamed.BulkAccountOuterClass$CurrentPeriod value) {
    value.getClass();
  if (currentPeriod_ != null &&
        currentPeriod_ != unnamed.BulkAccountOuterClass$CurrentPeriod.getDefaultInstance()) {
      currentPeriod_ =
        unnamed.BulkAccountOuterClass$CurrentPeriod.newBuilder(currentPeriod_).mergeFrom(value).buildPartial();
    } else {
      currentPeriod_ = value;
    }
    
  }
  /**
   * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
   */
  private void clearCurrentPeriod() {  currentPeriod_ = null;
    
  }

  public static final int FULL_NAME_FIELD_NUMBER = 19;
  private java.lang.String fullName_;
  /**
   * <code>string full_name = 19;</code>
   * @return The fullName.
   */
  @java.lang.Override
  public java.lang.String getFullName() {
    return fullName_;
  }
  /**
   * <code>string full_name = 19;</code>
   * @return The bytes for fullName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getFullNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(fullName_);
  }
  /**
   * <code>string full_name = 19;</code>
   * @param value The fullName to set.
   */
  private void setFullName(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    fullName_ = value;
  }
  /**
   * <code>string full_name = 19;</code>
   */
  private void clearFullName() {
    
    fullName_ = getDefaultInstance().getFullName();
  }
  /**
   * <code>string full_name = 19;</code>
   * @param value The bytes for fullName to set.
   */
  private void setFullNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    fullName_ = value.toStringUtf8();
    
  }

  public static final int COMPANY_FIELD_NUMBER = 20;
  private java.lang.String company_;
  /**
   * <code>string company = 20;</code>
   * @return The company.
   */
  @java.lang.Override
  public java.lang.String getCompany() {
    return company_;
  }
  /**
   * <code>string company = 20;</code>
   * @return The bytes for company.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCompanyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(company_);
  }
  /**
   * <code>string company = 20;</code>
   * @param value The company to set.
   */
  private void setCompany(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    company_ = value;
  }
  /**
   * <code>string company = 20;</code>
   */
  private void clearCompany() {
    
    company_ = getDefaultInstance().getCompany();
  }
  /**
   * <code>string company = 20;</code>
   * @param value The bytes for company to set.
   */
  private void setCompanyBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    company_ = value.toStringUtf8();
    
  }

  public static final int ADDRESS_FIELD_NUMBER = 21;
  private java.lang.String address_;
  /**
   * <code>string address = 21;</code>
   * @return The address.
   */
  @java.lang.Override
  public java.lang.String getAddress() {
    return address_;
  }
  /**
   * <code>string address = 21;</code>
   * @return The bytes for address.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAddressBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(address_);
  }
  /**
   * <code>string address = 21;</code>
   * @param value The address to set.
   */
  private void setAddress(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    address_ = value;
  }
  /**
   * <code>string address = 21;</code>
   */
  private void clearAddress() {
    
    address_ = getDefaultInstance().getAddress();
  }
  /**
   * <code>string address = 21;</code>
   * @param value The bytes for address to set.
   */
  private void setAddressBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    address_ = value.toStringUtf8();
    
  }

  public static final int TEAM_DISPLAY_NAME_FIELD_NUMBER = 22;
  private java.lang.String teamDisplayName_;
  /**
   * <code>string team_display_name = 22;</code>
   * @return The teamDisplayName.
   */
  @java.lang.Override
  public java.lang.String getTeamDisplayName() {
    return teamDisplayName_;
  }
  /**
   * <code>string team_display_name = 22;</code>
   * @return The bytes for teamDisplayName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTeamDisplayNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(teamDisplayName_);
  }
  /**
   * <code>string team_display_name = 22;</code>
   * @param value The teamDisplayName to set.
   */
  private void setTeamDisplayName(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    teamDisplayName_ = value;
  }
  /**
   * <code>string team_display_name = 22;</code>
   */
  private void clearTeamDisplayName() {
    
    teamDisplayName_ = getDefaultInstance().getTeamDisplayName();
  }
  /**
   * <code>string team_display_name = 22;</code>
   * @param value The bytes for teamDisplayName to set.
   */
  private void setTeamDisplayNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    teamDisplayName_ = value.toStringUtf8();
    
  }

  public static final int HAS_SSO_FIELD_NUMBER = 23;
  private boolean hasSso_;
  /**
   * <code>bool has_sso = 23;</code>
   * @return The hasSso.
   */
  @java.lang.Override
  public boolean getHasSso() {
    return hasSso_;
  }
  /**
   * <code>bool has_sso = 23;</code>
   * @param value The hasSso to set.
   */
  private void setHasSso(boolean value) {
    
    hasSso_ = value;
  }
  /**
   * <code>bool has_sso = 23;</code>
   */
  private void clearHasSso() {
    
    hasSso_ = false;
  }

  public static final int PROMOTIONS_FIELD_NUMBER = 24;
  private unnamed.BulkAccountV2OuterClass$Promotions promotions_;
  /**
   * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
   */
  @java.lang.Override
  public boolean hasPromotions() {
    return promotions_ != null;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
   */
  @java.lang.Override
  public unnamed.BulkAccountV2OuterClass$Promotions getPromotions() {
    return promotions_ == null ? unnamed.BulkAccountV2OuterClass$Promotions.getDefaultInstance() : promotions_;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
   */
  private void setPromotions(unnamed.BulkAccountV2OuterClass$Promotions value) {
    value.getClass();
  promotions_ = value;
    
    }
  /**
   * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergePromotions(unnamed.BulkAccountV2OuterClass$Promotions value) {
    value.getClass();
  if (promotions_ != null &&
        promotions_ != unnamed.BulkAccountV2OuterClass$Promotions.getDefaultInstance()) {
      promotions_ =
        unnamed.BulkAccountV2OuterClass$Promotions.newBuilder(promotions_).mergeFrom(value).buildPartial();
    } else {
      promotions_ = value;
    }
    
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
   */
  private void clearPromotions() {  promotions_ = null;
    
  }

  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$AccountV2 parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.BulkAccountV2OuterClass$AccountV2 prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.BulkAccountV2OuterClass$AccountV2}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.BulkAccountV2OuterClass$AccountV2, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.BulkAccountV2OuterClass$AccountV2)
      unnamed.BulkAccountV2OuterClass$AccountV2OrBuilder {
    // Construct using unnamed.BulkAccountV2OuterClass$AccountV2.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 id = 1;</code>
     * @return The id.
     */
    @java.lang.Override
    public int getId() {
      return instance.getId();
    }
    /**
     * <code>int32 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(int value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>int32 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>int32 user_id = 2;</code>
     * @return The userId.
     */
    @java.lang.Override
    public int getUserId() {
      return instance.getUserId();
    }
    /**
     * <code>int32 user_id = 2;</code>
     * @param value The userId to set.
     * @return This builder for chaining.
     */
    public Builder setUserId(int value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * <code>int32 user_id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }

    /**
     * <code>string email = 3;</code>
     * @return The email.
     */
    @java.lang.Override
    public java.lang.String getEmail() {
      return instance.getEmail();
    }
    /**
     * <code>string email = 3;</code>
     * @return The bytes for email.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getEmailBytes() {
      return instance.getEmailBytes();
    }
    /**
     * <code>string email = 3;</code>
     * @param value The email to set.
     * @return This builder for chaining.
     */
    public Builder setEmail(
        java.lang.String value) {
      copyOnWrite();
      instance.setEmail(value);
      return this;
    }
    /**
     * <code>string email = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearEmail() {
      copyOnWrite();
      instance.clearEmail();
      return this;
    }
    /**
     * <code>string email = 3;</code>
     * @param value The bytes for email to set.
     * @return This builder for chaining.
     */
    public Builder setEmailBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEmailBytes(value);
      return this;
    }

    /**
     * <code>bool is_email_confirmed = 4;</code>
     * @return The isEmailConfirmed.
     */
    @java.lang.Override
    public boolean getIsEmailConfirmed() {
      return instance.getIsEmailConfirmed();
    }
    /**
     * <code>bool is_email_confirmed = 4;</code>
     * @param value The isEmailConfirmed to set.
     * @return This builder for chaining.
     */
    public Builder setIsEmailConfirmed(boolean value) {
      copyOnWrite();
      instance.setIsEmailConfirmed(value);
      return this;
    }
    /**
     * <code>bool is_email_confirmed = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsEmailConfirmed() {
      copyOnWrite();
      instance.clearIsEmailConfirmed();
      return this;
    }

    /**
     * <code>bool need_to_update_subscription = 5;</code>
     * @return The needToUpdateSubscription.
     */
    @java.lang.Override
    public boolean getNeedToUpdateSubscription() {
      return instance.getNeedToUpdateSubscription();
    }
    /**
     * <code>bool need_to_update_subscription = 5;</code>
     * @param value The needToUpdateSubscription to set.
     * @return This builder for chaining.
     */
    public Builder setNeedToUpdateSubscription(boolean value) {
      copyOnWrite();
      instance.setNeedToUpdateSubscription(value);
      return this;
    }
    /**
     * <code>bool need_to_update_subscription = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearNeedToUpdateSubscription() {
      copyOnWrite();
      instance.clearNeedToUpdateSubscription();
      return this;
    }

    /**
     * <code>bool pro_mode = 6;</code>
     * @return The proMode.
     */
    @java.lang.Override
    public boolean getProMode() {
      return instance.getProMode();
    }
    /**
     * <code>bool pro_mode = 6;</code>
     * @param value The proMode to set.
     * @return This builder for chaining.
     */
    public Builder setProMode(boolean value) {
      copyOnWrite();
      instance.setProMode(value);
      return this;
    }
    /**
     * <code>bool pro_mode = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearProMode() {
      copyOnWrite();
      instance.clearProMode();
      return this;
    }

    /**
     * <code>bool two_factor_auth = 7;</code>
     * @return The twoFactorAuth.
     */
    @java.lang.Override
    public boolean getTwoFactorAuth() {
      return instance.getTwoFactorAuth();
    }
    /**
     * <code>bool two_factor_auth = 7;</code>
     * @param value The twoFactorAuth to set.
     * @return This builder for chaining.
     */
    public Builder setTwoFactorAuth(boolean value) {
      copyOnWrite();
      instance.setTwoFactorAuth(value);
      return this;
    }
    /**
     * <code>bool two_factor_auth = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearTwoFactorAuth() {
      copyOnWrite();
      instance.clearTwoFactorAuth();
      return this;
    }

    /**
     * <code>bool team = 8;</code>
     * @return The team.
     */
    @java.lang.Override
    public boolean getTeam() {
      return instance.getTeam();
    }
    /**
     * <code>bool team = 8;</code>
     * @param value The team to set.
     * @return This builder for chaining.
     */
    public Builder setTeam(boolean value) {
      copyOnWrite();
      instance.setTeam(value);
      return this;
    }
    /**
     * <code>bool team = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearTeam() {
      copyOnWrite();
      instance.clearTeam();
      return this;
    }

    /**
     * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
     */
    @java.lang.Override
    public boolean hasFeatureToggles() {
      return instance.hasFeatureToggles();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
     */
    @java.lang.Override
    public unnamed.BulkAccountV2OuterClass$FeatureToggles getFeatureToggles() {
      return instance.getFeatureToggles();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
     */
    public Builder setFeatureToggles(unnamed.BulkAccountV2OuterClass$FeatureToggles value) {
      copyOnWrite();
      instance.setFeatureToggles(value);
      return this;
      }
    /**
     * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
     */
    public Builder setFeatureToggles(
        unnamed.BulkAccountV2OuterClass$FeatureToggles.Builder builderForValue) {
      copyOnWrite();
      instance.setFeatureToggles(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
     */
    public Builder mergeFeatureToggles(unnamed.BulkAccountV2OuterClass$FeatureToggles value) {
      copyOnWrite();
      instance.mergeFeatureToggles(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
     */
    public Builder clearFeatureToggles() {  copyOnWrite();
      instance.clearFeatureToggles();
      return this;
    }

    /**
     * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
     */
    @java.lang.Override
    public boolean hasAuthorizedFeatures() {
      return instance.hasAuthorizedFeatures();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
     */
    @java.lang.Override
    public unnamed.BulkAccountV2OuterClass$AuthorizedFeatures getAuthorizedFeatures() {
      return instance.getAuthorizedFeatures();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
     */
    public Builder setAuthorizedFeatures(unnamed.BulkAccountV2OuterClass$AuthorizedFeatures value) {
      copyOnWrite();
      instance.setAuthorizedFeatures(value);
      return this;
      }
    /**
     * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
     */
    public Builder setAuthorizedFeatures(
        unnamed.BulkAccountV2OuterClass$AuthorizedFeatures.Builder builderForValue) {
      copyOnWrite();
      instance.setAuthorizedFeatures(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
     */
    public Builder mergeAuthorizedFeatures(unnamed.BulkAccountV2OuterClass$AuthorizedFeatures value) {
      copyOnWrite();
      instance.mergeAuthorizedFeatures(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
     */
    public Builder clearAuthorizedFeatures() {  copyOnWrite();
      instance.clearAuthorizedFeatures();
      return this;
    }

    /**
     * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
     * @return The enum numeric value on the wire for expiredScreenType.
     */
    @java.lang.Override
    public int getExpiredScreenTypeValue() {
      return instance.getExpiredScreenTypeValue();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
     * @param value The expiredScreenType to set.
     * @return This builder for chaining.
     */
    public Builder setExpiredScreenTypeValue(int value) {
      copyOnWrite();
      instance.setExpiredScreenTypeValue(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
     * @return The expiredScreenType.
     */
    @java.lang.Override
    public unnamed.BulkAccountV2OuterClass$ExpiredScreenType getExpiredScreenType() {
      return instance.getExpiredScreenType();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
     * @param value The enum numeric value on the wire for expiredScreenType to set.
     * @return This builder for chaining.
     */
    public Builder setExpiredScreenType(unnamed.BulkAccountV2OuterClass$ExpiredScreenType value) {
      copyOnWrite();
      instance.setExpiredScreenType(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearExpiredScreenType() {
      copyOnWrite();
      instance.clearExpiredScreenType();
      return this;
    }

    /**
     * <code>string updated_at = 12;</code>
     * @return The updatedAt.
     */
    @java.lang.Override
    public java.lang.String getUpdatedAt() {
      return instance.getUpdatedAt();
    }
    /**
     * <code>string updated_at = 12;</code>
     * @return The bytes for updatedAt.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUpdatedAtBytes() {
      return instance.getUpdatedAtBytes();
    }
    /**
     * <code>string updated_at = 12;</code>
     * @param value The updatedAt to set.
     * @return This builder for chaining.
     */
    public Builder setUpdatedAt(
        java.lang.String value) {
      copyOnWrite();
      instance.setUpdatedAt(value);
      return this;
    }
    /**
     * <code>string updated_at = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearUpdatedAt() {
      copyOnWrite();
      instance.clearUpdatedAt();
      return this;
    }
    /**
     * <code>string updated_at = 12;</code>
     * @param value The bytes for updatedAt to set.
     * @return This builder for chaining.
     */
    public Builder setUpdatedAtBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUpdatedAtBytes(value);
      return this;
    }

    /**
     * <code>string registered_at = 13;</code>
     * @return The registeredAt.
     */
    @java.lang.Override
    public java.lang.String getRegisteredAt() {
      return instance.getRegisteredAt();
    }
    /**
     * <code>string registered_at = 13;</code>
     * @return The bytes for registeredAt.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getRegisteredAtBytes() {
      return instance.getRegisteredAtBytes();
    }
    /**
     * <code>string registered_at = 13;</code>
     * @param value The registeredAt to set.
     * @return This builder for chaining.
     */
    public Builder setRegisteredAt(
        java.lang.String value) {
      copyOnWrite();
      instance.setRegisteredAt(value);
      return this;
    }
    /**
     * <code>string registered_at = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearRegisteredAt() {
      copyOnWrite();
      instance.clearRegisteredAt();
      return this;
    }
    /**
     * <code>string registered_at = 13;</code>
     * @param value The bytes for registeredAt to set.
     * @return This builder for chaining.
     */
    public Builder setRegisteredAtBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRegisteredAtBytes(value);
      return this;
    }

    /**
     * <code>string now = 14;</code>
     * @return The now.
     */
    @java.lang.Override
    public java.lang.String getNow() {
      return instance.getNow();
    }
    /**
     * <code>string now = 14;</code>
     * @return The bytes for now.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNowBytes() {
      return instance.getNowBytes();
    }
    /**
     * <code>string now = 14;</code>
     * @param value The now to set.
     * @return This builder for chaining.
     */
    public Builder setNow(
        java.lang.String value) {
      copyOnWrite();
      instance.setNow(value);
      return this;
    }
    /**
     * <code>string now = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearNow() {
      copyOnWrite();
      instance.clearNow();
      return this;
    }
    /**
     * <code>string now = 14;</code>
     * @param value The bytes for now to set.
     * @return This builder for chaining.
     */
    public Builder setNowBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNowBytes(value);
      return this;
    }

    /**
     * <code>string plan_type = 15;</code>
     * @return The planType.
     */
    @java.lang.Override
    public java.lang.String getPlanType() {
      return instance.getPlanType();
    }
    /**
     * <code>string plan_type = 15;</code>
     * @return The bytes for planType.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPlanTypeBytes() {
      return instance.getPlanTypeBytes();
    }
    /**
     * <code>string plan_type = 15;</code>
     * @param value The planType to set.
     * @return This builder for chaining.
     */
    public Builder setPlanType(
        java.lang.String value) {
      copyOnWrite();
      instance.setPlanType(value);
      return this;
    }
    /**
     * <code>string plan_type = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearPlanType() {
      copyOnWrite();
      instance.clearPlanType();
      return this;
    }
    /**
     * <code>string plan_type = 15;</code>
     * @param value The bytes for planType to set.
     * @return This builder for chaining.
     */
    public Builder setPlanTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPlanTypeBytes(value);
      return this;
    }

    /**
     * <code>string user_type = 16;</code>
     * @return The userType.
     */
    @java.lang.Override
    public java.lang.String getUserType() {
      return instance.getUserType();
    }
    /**
     * <code>string user_type = 16;</code>
     * @return The bytes for userType.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUserTypeBytes() {
      return instance.getUserTypeBytes();
    }
    /**
     * <code>string user_type = 16;</code>
     * @param value The userType to set.
     * @return This builder for chaining.
     */
    public Builder setUserType(
        java.lang.String value) {
      copyOnWrite();
      instance.setUserType(value);
      return this;
    }
    /**
     * <code>string user_type = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearUserType() {
      copyOnWrite();
      instance.clearUserType();
      return this;
    }
    /**
     * <code>string user_type = 16;</code>
     * @param value The bytes for userType to set.
     * @return This builder for chaining.
     */
    public Builder setUserTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUserTypeBytes(value);
      return this;
    }

    /**
     * <code>string country_code = 17;</code>
     * @return The countryCode.
     */
    @java.lang.Override
    public java.lang.String getCountryCode() {
      return instance.getCountryCode();
    }
    /**
     * <code>string country_code = 17;</code>
     * @return The bytes for countryCode.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCountryCodeBytes() {
      return instance.getCountryCodeBytes();
    }
    /**
     * <code>string country_code = 17;</code>
     * @param value The countryCode to set.
     * @return This builder for chaining.
     */
    public Builder setCountryCode(
        java.lang.String value) {
      copyOnWrite();
      instance.setCountryCode(value);
      return this;
    }
    /**
     * <code>string country_code = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearCountryCode() {
      copyOnWrite();
      instance.clearCountryCode();
      return this;
    }
    /**
     * <code>string country_code = 17;</code>
     * @param value The bytes for countryCode to set.
     * @return This builder for chaining.
     */
    public Builder setCountryCodeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCountryCodeBytes(value);
      return this;
    }

    /**
     * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
     */
    @java.lang.Override
    public boolean hasCurrentPeriod() {
      return instance.hasCurrentPeriod();
    }
    /**
     * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
     */
    @java.lang.Override
    public unnamed.BulkAccountOuterClass$CurrentPeriod getCurrentPeriod() {
      return instance.getCurrentPeriod();
    }
    /**
     * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
     */
    public Builder setCurrentPeriod(unnamed.BulkAccountOuterClass$CurrentPeriod value) {
      copyOnWrite();
      instance.setCurrentPeriod(value);
      return this;
      }
    /**
     * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
     */
    public Builder setCurrentPeriod(
        unnamed.BulkAccountOuterClass$CurrentPeriod.Builder builderForValue) {
      copyOnWrite();
      instance.setCurrentPeriod(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
     */
    public Builder mergeCurrentPeriod(unnamed.BulkAccountOuterClass$CurrentPeriod value) {
      copyOnWrite();
      instance.mergeCurrentPeriod(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
     */
    public Builder clearCurrentPeriod() {  copyOnWrite();
      instance.clearCurrentPeriod();
      return this;
    }

    /**
     * <code>string full_name = 19;</code>
     * @return The fullName.
     */
    @java.lang.Override
    public java.lang.String getFullName() {
      return instance.getFullName();
    }
    /**
     * <code>string full_name = 19;</code>
     * @return The bytes for fullName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFullNameBytes() {
      return instance.getFullNameBytes();
    }
    /**
     * <code>string full_name = 19;</code>
     * @param value The fullName to set.
     * @return This builder for chaining.
     */
    public Builder setFullName(
        java.lang.String value) {
      copyOnWrite();
      instance.setFullName(value);
      return this;
    }
    /**
     * <code>string full_name = 19;</code>
     * @return This builder for chaining.
     */
    public Builder clearFullName() {
      copyOnWrite();
      instance.clearFullName();
      return this;
    }
    /**
     * <code>string full_name = 19;</code>
     * @param value The bytes for fullName to set.
     * @return This builder for chaining.
     */
    public Builder setFullNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFullNameBytes(value);
      return this;
    }

    /**
     * <code>string company = 20;</code>
     * @return The company.
     */
    @java.lang.Override
    public java.lang.String getCompany() {
      return instance.getCompany();
    }
    /**
     * <code>string company = 20;</code>
     * @return The bytes for company.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCompanyBytes() {
      return instance.getCompanyBytes();
    }
    /**
     * <code>string company = 20;</code>
     * @param value The company to set.
     * @return This builder for chaining.
     */
    public Builder setCompany(
        java.lang.String value) {
      copyOnWrite();
      instance.setCompany(value);
      return this;
    }
    /**
     * <code>string company = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearCompany() {
      copyOnWrite();
      instance.clearCompany();
      return this;
    }
    /**
     * <code>string company = 20;</code>
     * @param value The bytes for company to set.
     * @return This builder for chaining.
     */
    public Builder setCompanyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCompanyBytes(value);
      return this;
    }

    /**
     * <code>string address = 21;</code>
     * @return The address.
     */
    @java.lang.Override
    public java.lang.String getAddress() {
      return instance.getAddress();
    }
    /**
     * <code>string address = 21;</code>
     * @return The bytes for address.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAddressBytes() {
      return instance.getAddressBytes();
    }
    /**
     * <code>string address = 21;</code>
     * @param value The address to set.
     * @return This builder for chaining.
     */
    public Builder setAddress(
        java.lang.String value) {
      copyOnWrite();
      instance.setAddress(value);
      return this;
    }
    /**
     * <code>string address = 21;</code>
     * @return This builder for chaining.
     */
    public Builder clearAddress() {
      copyOnWrite();
      instance.clearAddress();
      return this;
    }
    /**
     * <code>string address = 21;</code>
     * @param value The bytes for address to set.
     * @return This builder for chaining.
     */
    public Builder setAddressBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAddressBytes(value);
      return this;
    }

    /**
     * <code>string team_display_name = 22;</code>
     * @return The teamDisplayName.
     */
    @java.lang.Override
    public java.lang.String getTeamDisplayName() {
      return instance.getTeamDisplayName();
    }
    /**
     * <code>string team_display_name = 22;</code>
     * @return The bytes for teamDisplayName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTeamDisplayNameBytes() {
      return instance.getTeamDisplayNameBytes();
    }
    /**
     * <code>string team_display_name = 22;</code>
     * @param value The teamDisplayName to set.
     * @return This builder for chaining.
     */
    public Builder setTeamDisplayName(
        java.lang.String value) {
      copyOnWrite();
      instance.setTeamDisplayName(value);
      return this;
    }
    /**
     * <code>string team_display_name = 22;</code>
     * @return This builder for chaining.
     */
    public Builder clearTeamDisplayName() {
      copyOnWrite();
      instance.clearTeamDisplayName();
      return this;
    }
    /**
     * <code>string team_display_name = 22;</code>
     * @param value The bytes for teamDisplayName to set.
     * @return This builder for chaining.
     */
    public Builder setTeamDisplayNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTeamDisplayNameBytes(value);
      return this;
    }

    /**
     * <code>bool has_sso = 23;</code>
     * @return The hasSso.
     */
    @java.lang.Override
    public boolean getHasSso() {
      return instance.getHasSso();
    }
    /**
     * <code>bool has_sso = 23;</code>
     * @param value The hasSso to set.
     * @return This builder for chaining.
     */
    public Builder setHasSso(boolean value) {
      copyOnWrite();
      instance.setHasSso(value);
      return this;
    }
    /**
     * <code>bool has_sso = 23;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasSso() {
      copyOnWrite();
      instance.clearHasSso();
      return this;
    }

    /**
     * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
     */
    @java.lang.Override
    public boolean hasPromotions() {
      return instance.hasPromotions();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
     */
    @java.lang.Override
    public unnamed.BulkAccountV2OuterClass$Promotions getPromotions() {
      return instance.getPromotions();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
     */
    public Builder setPromotions(unnamed.BulkAccountV2OuterClass$Promotions value) {
      copyOnWrite();
      instance.setPromotions(value);
      return this;
      }
    /**
     * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
     */
    public Builder setPromotions(
        unnamed.BulkAccountV2OuterClass$Promotions.Builder builderForValue) {
      copyOnWrite();
      instance.setPromotions(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
     */
    public Builder mergePromotions(unnamed.BulkAccountV2OuterClass$Promotions value) {
      copyOnWrite();
      instance.mergePromotions(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
     */
    public Builder clearPromotions() {  copyOnWrite();
      instance.clearPromotions();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.BulkAccountV2OuterClass$AccountV2)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.BulkAccountV2OuterClass$AccountV2();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "id_",
            "userId_",
            "email_",
            "isEmailConfirmed_",
            "needToUpdateSubscription_",
            "proMode_",
            "twoFactorAuth_",
            "team_",
            "featureToggles_",
            "authorizedFeatures_",
            "expiredScreenType_",
            "updatedAt_",
            "registeredAt_",
            "now_",
            "planType_",
            "userType_",
            "countryCode_",
            "currentPeriod_",
            "fullName_",
            "company_",
            "address_",
            "teamDisplayName_",
            "hasSso_",
            "promotions_",
          };
          java.lang.String info =
              "\u0000\u0018\u0000\u0000\u0001\u0018\u0018\u0000\u0000\u0000\u0001\u0004\u0002\u0004" +
              "\u0003\u0208\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\t\n\t\u000b" +
              "\f\f\u0208\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0208\u0012\t\u0013" +
              "\u0208\u0014\u0208\u0015\u0208\u0016\u0208\u0017\u0007\u0018\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.BulkAccountV2OuterClass$AccountV2> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.BulkAccountV2OuterClass$AccountV2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.BulkAccountV2OuterClass$AccountV2>(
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


  // @@protoc_insertion_point(class_scope:auth.BulkAccountV2OuterClass$AccountV2)
  private static final unnamed.BulkAccountV2OuterClass$AccountV2 DEFAULT_INSTANCE;
  static {
    BulkAccountV2OuterClass$AccountV2 defaultInstance = new BulkAccountV2OuterClass$AccountV2();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      BulkAccountV2OuterClass$AccountV2.class, defaultInstance);
  }

  public static unnamed.BulkAccountV2OuterClass$AccountV2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BulkAccountV2OuterClass$AccountV2> PARSER;

  public static com.google.protobuf.Parser<BulkAccountV2OuterClass$AccountV2> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

