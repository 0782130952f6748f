// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface BulkAccountV2OuterClass$AccountV2OrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.BulkAccountV2OuterClass$AccountV2)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  int getId();

  /**
   * <code>int32 user_id = 2;</code>
   * @return The userId.
   */
  int getUserId();

  /**
   * <code>string email = 3;</code>
   * @return The email.
   */
  java.lang.String getEmail();
  /**
   * <code>string email = 3;</code>
   * @return The bytes for email.
   */
  com.google.protobuf.ByteString
      getEmailBytes();

  /**
   * <code>bool is_email_confirmed = 4;</code>
   * @return The isEmailConfirmed.
   */
  boolean getIsEmailConfirmed();

  /**
   * <code>bool need_to_update_subscription = 5;</code>
   * @return The needToUpdateSubscription.
   */
  boolean getNeedToUpdateSubscription();

  /**
   * <code>bool pro_mode = 6;</code>
   * @return The proMode.
   */
  boolean getProMode();

  /**
   * <code>bool two_factor_auth = 7;</code>
   * @return The twoFactorAuth.
   */
  boolean getTwoFactorAuth();

  /**
   * <code>bool team = 8;</code>
   * @return The team.
   */
  boolean getTeam();

  /**
   * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
   * @return Whether the featureToggles field is set.
   */
  boolean hasFeatureToggles();
  /**
   * <code>.auth.BulkAccountV2OuterClass$FeatureToggles feature_toggles = 9;</code>
   * @return The featureToggles.
   */
  unnamed.BulkAccountV2OuterClass$FeatureToggles getFeatureToggles();

  /**
   * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
   * @return Whether the authorizedFeatures field is set.
   */
  boolean hasAuthorizedFeatures();
  /**
   * <code>.auth.BulkAccountV2OuterClass$AuthorizedFeatures authorized_features = 10;</code>
   * @return The authorizedFeatures.
   */
  unnamed.BulkAccountV2OuterClass$AuthorizedFeatures getAuthorizedFeatures();

  /**
   * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
   * @return The enum numeric value on the wire for expiredScreenType.
   */
  int getExpiredScreenTypeValue();
  /**
   * <code>.auth.BulkAccountV2OuterClass$ExpiredScreenType expired_screen_type = 11;</code>
   * @return The expiredScreenType.
   */
  unnamed.BulkAccountV2OuterClass$ExpiredScreenType getExpiredScreenType();

  /**
   * <code>string updated_at = 12;</code>
   * @return The updatedAt.
   */
  java.lang.String getUpdatedAt();
  /**
   * <code>string updated_at = 12;</code>
   * @return The bytes for updatedAt.
   */
  com.google.protobuf.ByteString
      getUpdatedAtBytes();

  /**
   * <code>string registered_at = 13;</code>
   * @return The registeredAt.
   */
  java.lang.String getRegisteredAt();
  /**
   * <code>string registered_at = 13;</code>
   * @return The bytes for registeredAt.
   */
  com.google.protobuf.ByteString
      getRegisteredAtBytes();

  /**
   * <code>string now = 14;</code>
   * @return The now.
   */
  java.lang.String getNow();
  /**
   * <code>string now = 14;</code>
   * @return The bytes for now.
   */
  com.google.protobuf.ByteString
      getNowBytes();

  /**
   * <code>string plan_type = 15;</code>
   * @return The planType.
   */
  java.lang.String getPlanType();
  /**
   * <code>string plan_type = 15;</code>
   * @return The bytes for planType.
   */
  com.google.protobuf.ByteString
      getPlanTypeBytes();

  /**
   * <code>string user_type = 16;</code>
   * @return The userType.
   */
  java.lang.String getUserType();
  /**
   * <code>string user_type = 16;</code>
   * @return The bytes for userType.
   */
  com.google.protobuf.ByteString
      getUserTypeBytes();

  /**
   * <code>string country_code = 17;</code>
   * @return The countryCode.
   */
  java.lang.String getCountryCode();
  /**
   * <code>string country_code = 17;</code>
   * @return The bytes for countryCode.
   */
  com.google.protobuf.ByteString
      getCountryCodeBytes();

  /**
   * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
   * @return Whether the currentPeriod field is set.
   */
  boolean hasCurrentPeriod();
  /**
   * <code>.auth.BulkAccountOuterClass$CurrentPeriod current_period = 18;</code>
   * @return The currentPeriod.
   */
  unnamed.BulkAccountOuterClass$CurrentPeriod getCurrentPeriod();

  /**
   * <code>string full_name = 19;</code>
   * @return The fullName.
   */
  java.lang.String getFullName();
  /**
   * <code>string full_name = 19;</code>
   * @return The bytes for fullName.
   */
  com.google.protobuf.ByteString
      getFullNameBytes();

  /**
   * <code>string company = 20;</code>
   * @return The company.
   */
  java.lang.String getCompany();
  /**
   * <code>string company = 20;</code>
   * @return The bytes for company.
   */
  com.google.protobuf.ByteString
      getCompanyBytes();

  /**
   * <code>string address = 21;</code>
   * @return The address.
   */
  java.lang.String getAddress();
  /**
   * <code>string address = 21;</code>
   * @return The bytes for address.
   */
  com.google.protobuf.ByteString
      getAddressBytes();

  /**
   * <code>string team_display_name = 22;</code>
   * @return The teamDisplayName.
   */
  java.lang.String getTeamDisplayName();
  /**
   * <code>string team_display_name = 22;</code>
   * @return The bytes for teamDisplayName.
   */
  com.google.protobuf.ByteString
      getTeamDisplayNameBytes();

  /**
   * <code>bool has_sso = 23;</code>
   * @return The hasSso.
   */
  boolean getHasSso();

  /**
   * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
   * @return Whether the promotions field is set.
   */
  boolean hasPromotions();
  /**
   * <code>.auth.BulkAccountV2OuterClass$Promotions promotions = 24;</code>
   * @return The promotions.
   */
  unnamed.BulkAccountV2OuterClass$Promotions getPromotions();
}
