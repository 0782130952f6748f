// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface BulkAccountV2OuterClass$AuthorizedFeaturesOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.BulkAccountV2OuterClass$AuthorizedFeatures)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>bool show_create_team_promotions = 1;</code>
   * @return The showCreateTeamPromotions.
   */
  boolean getShowCreateTeamPromotions();

  /**
   * <code>bool show_bell = 2;</code>
   * @return The showBell.
   */
  boolean getShowBell();

  /**
   * <code>bool generate_multi_key_pair = 3;</code>
   * @return The generateMultiKeyPair.
   */
  boolean getGenerateMultiKeyPair();

  /**
   * <code>bool show_presence_effect = 4;</code>
   * @return The showPresenceEffect.
   */
  boolean getShowPresenceEffect();

  /**
   * <code>bool show_multi_key_promotion = 5;</code>
   * @return The showMultiKeyPromotion.
   */
  boolean getShowMultiKeyPromotion();

  /**
   * <code>bool is_eligible_for_trial_extend = 6;</code>
   * @return The isEligibleForTrialExtend.
   */
  boolean getIsEligibleForTrialExtend();
}
