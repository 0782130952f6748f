// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.BulkAccountV2OuterClass$AuthorizedFeatures}
 */
public  final class BulkAccountV2OuterClass$AuthorizedFeatures extends
    com.google.protobuf.GeneratedMessageLite<
        BulkAccountV2OuterClass$AuthorizedFeatures, BulkAccountV2OuterClass$AuthorizedFeatures.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.BulkAccountV2OuterClass$AuthorizedFeatures)
    BulkAccountV2OuterClass$AuthorizedFeaturesOrBuilder {
  private BulkAccountV2OuterClass$AuthorizedFeatures() {
  }
  public static final int SHOW_CREATE_TEAM_PROMOTIONS_FIELD_NUMBER = 1;
  private boolean showCreateTeamPromotions_;
  /**
   * <code>bool show_create_team_promotions = 1;</code>
   * @return The showCreateTeamPromotions.
   */
  @java.lang.Override
  public boolean getShowCreateTeamPromotions() {
    return showCreateTeamPromotions_;
  }
  /**
   * <code>bool show_create_team_promotions = 1;</code>
   * @param value The showCreateTeamPromotions to set.
   */
  private void setShowCreateTeamPromotions(boolean value) {
    
    showCreateTeamPromotions_ = value;
  }
  /**
   * <code>bool show_create_team_promotions = 1;</code>
   */
  private void clearShowCreateTeamPromotions() {
    
    showCreateTeamPromotions_ = false;
  }

  public static final int SHOW_BELL_FIELD_NUMBER = 2;
  private boolean showBell_;
  /**
   * <code>bool show_bell = 2;</code>
   * @return The showBell.
   */
  @java.lang.Override
  public boolean getShowBell() {
    return showBell_;
  }
  /**
   * <code>bool show_bell = 2;</code>
   * @param value The showBell to set.
   */
  private void setShowBell(boolean value) {
    
    showBell_ = value;
  }
  /**
   * <code>bool show_bell = 2;</code>
   */
  private void clearShowBell() {
    
    showBell_ = false;
  }

  public static final int GENERATE_MULTI_KEY_PAIR_FIELD_NUMBER = 3;
  private boolean generateMultiKeyPair_;
  /**
   * <code>bool generate_multi_key_pair = 3;</code>
   * @return The generateMultiKeyPair.
   */
  @java.lang.Override
  public boolean getGenerateMultiKeyPair() {
    return generateMultiKeyPair_;
  }
  /**
   * <code>bool generate_multi_key_pair = 3;</code>
   * @param value The generateMultiKeyPair to set.
   */
  private void setGenerateMultiKeyPair(boolean value) {
    
    generateMultiKeyPair_ = value;
  }
  /**
   * <code>bool generate_multi_key_pair = 3;</code>
   */
  private void clearGenerateMultiKeyPair() {
    
    generateMultiKeyPair_ = false;
  }

  public static final int SHOW_PRESENCE_EFFECT_FIELD_NUMBER = 4;
  private boolean showPresenceEffect_;
  /**
   * <code>bool show_presence_effect = 4;</code>
   * @return The showPresenceEffect.
   */
  @java.lang.Override
  public boolean getShowPresenceEffect() {
    return showPresenceEffect_;
  }
  /**
   * <code>bool show_presence_effect = 4;</code>
   * @param value The showPresenceEffect to set.
   */
  private void setShowPresenceEffect(boolean value) {
    
    showPresenceEffect_ = value;
  }
  /**
   * <code>bool show_presence_effect = 4;</code>
   */
  private void clearShowPresenceEffect() {
    
    showPresenceEffect_ = false;
  }

  public static final int SHOW_MULTI_KEY_PROMOTION_FIELD_NUMBER = 5;
  private boolean showMultiKeyPromotion_;
  /**
   * <code>bool show_multi_key_promotion = 5;</code>
   * @return The showMultiKeyPromotion.
   */
  @java.lang.Override
  public boolean getShowMultiKeyPromotion() {
    return showMultiKeyPromotion_;
  }
  /**
   * <code>bool show_multi_key_promotion = 5;</code>
   * @param value The showMultiKeyPromotion to set.
   */
  private void setShowMultiKeyPromotion(boolean value) {
    
    showMultiKeyPromotion_ = value;
  }
  /**
   * <code>bool show_multi_key_promotion = 5;</code>
   */
  private void clearShowMultiKeyPromotion() {
    
    showMultiKeyPromotion_ = false;
  }

  public static final int IS_ELIGIBLE_FOR_TRIAL_EXTEND_FIELD_NUMBER = 6;
  private boolean isEligibleForTrialExtend_;
  /**
   * <code>bool is_eligible_for_trial_extend = 6;</code>
   * @return The isEligibleForTrialExtend.
   */
  @java.lang.Override
  public boolean getIsEligibleForTrialExtend() {
    return isEligibleForTrialExtend_;
  }
  /**
   * <code>bool is_eligible_for_trial_extend = 6;</code>
   * @param value The isEligibleForTrialExtend to set.
   */
  private void setIsEligibleForTrialExtend(boolean value) {
    
    isEligibleForTrialExtend_ = value;
  }
  /**
   * <code>bool is_eligible_for_trial_extend = 6;</code>
   */
  private void clearIsEligibleForTrialExtend() {
    
    isEligibleForTrialExtend_ = false;
  }

  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.BulkAccountV2OuterClass$AuthorizedFeatures prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.BulkAccountV2OuterClass$AuthorizedFeatures}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.BulkAccountV2OuterClass$AuthorizedFeatures, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.BulkAccountV2OuterClass$AuthorizedFeatures)
      unnamed.BulkAccountV2OuterClass$AuthorizedFeaturesOrBuilder {
    // Construct using unnamed.BulkAccountV2OuterClass$AuthorizedFeatures.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bool show_create_team_promotions = 1;</code>
     * @return The showCreateTeamPromotions.
     */
    @java.lang.Override
    public boolean getShowCreateTeamPromotions() {
      return instance.getShowCreateTeamPromotions();
    }
    /**
     * <code>bool show_create_team_promotions = 1;</code>
     * @param value The showCreateTeamPromotions to set.
     * @return This builder for chaining.
     */
    public Builder setShowCreateTeamPromotions(boolean value) {
      copyOnWrite();
      instance.setShowCreateTeamPromotions(value);
      return this;
    }
    /**
     * <code>bool show_create_team_promotions = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearShowCreateTeamPromotions() {
      copyOnWrite();
      instance.clearShowCreateTeamPromotions();
      return this;
    }

    /**
     * <code>bool show_bell = 2;</code>
     * @return The showBell.
     */
    @java.lang.Override
    public boolean getShowBell() {
      return instance.getShowBell();
    }
    /**
     * <code>bool show_bell = 2;</code>
     * @param value The showBell to set.
     * @return This builder for chaining.
     */
    public Builder setShowBell(boolean value) {
      copyOnWrite();
      instance.setShowBell(value);
      return this;
    }
    /**
     * <code>bool show_bell = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearShowBell() {
      copyOnWrite();
      instance.clearShowBell();
      return this;
    }

    /**
     * <code>bool generate_multi_key_pair = 3;</code>
     * @return The generateMultiKeyPair.
     */
    @java.lang.Override
    public boolean getGenerateMultiKeyPair() {
      return instance.getGenerateMultiKeyPair();
    }
    /**
     * <code>bool generate_multi_key_pair = 3;</code>
     * @param value The generateMultiKeyPair to set.
     * @return This builder for chaining.
     */
    public Builder setGenerateMultiKeyPair(boolean value) {
      copyOnWrite();
      instance.setGenerateMultiKeyPair(value);
      return this;
    }
    /**
     * <code>bool generate_multi_key_pair = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearGenerateMultiKeyPair() {
      copyOnWrite();
      instance.clearGenerateMultiKeyPair();
      return this;
    }

    /**
     * <code>bool show_presence_effect = 4;</code>
     * @return The showPresenceEffect.
     */
    @java.lang.Override
    public boolean getShowPresenceEffect() {
      return instance.getShowPresenceEffect();
    }
    /**
     * <code>bool show_presence_effect = 4;</code>
     * @param value The showPresenceEffect to set.
     * @return This builder for chaining.
     */
    public Builder setShowPresenceEffect(boolean value) {
      copyOnWrite();
      instance.setShowPresenceEffect(value);
      return this;
    }
    /**
     * <code>bool show_presence_effect = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearShowPresenceEffect() {
      copyOnWrite();
      instance.clearShowPresenceEffect();
      return this;
    }

    /**
     * <code>bool show_multi_key_promotion = 5;</code>
     * @return The showMultiKeyPromotion.
     */
    @java.lang.Override
    public boolean getShowMultiKeyPromotion() {
      return instance.getShowMultiKeyPromotion();
    }
    /**
     * <code>bool show_multi_key_promotion = 5;</code>
     * @param value The showMultiKeyPromotion to set.
     * @return This builder for chaining.
     */
    public Builder setShowMultiKeyPromotion(boolean value) {
      copyOnWrite();
      instance.setShowMultiKeyPromotion(value);
      return this;
    }
    /**
     * <code>bool show_multi_key_promotion = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearShowMultiKeyPromotion() {
      copyOnWrite();
      instance.clearShowMultiKeyPromotion();
      return this;
    }

    /**
     * <code>bool is_eligible_for_trial_extend = 6;</code>
     * @return The isEligibleForTrialExtend.
     */
    @java.lang.Override
    public boolean getIsEligibleForTrialExtend() {
      return instance.getIsEligibleForTrialExtend();
    }
    /**
     * <code>bool is_eligible_for_trial_extend = 6;</code>
     * @param value The isEligibleForTrialExtend to set.
     * @return This builder for chaining.
     */
    public Builder setIsEligibleForTrialExtend(boolean value) {
      copyOnWrite();
      instance.setIsEligibleForTrialExtend(value);
      return this;
    }
    /**
     * <code>bool is_eligible_for_trial_extend = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsEligibleForTrialExtend() {
      copyOnWrite();
      instance.clearIsEligibleForTrialExtend();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.BulkAccountV2OuterClass$AuthorizedFeatures)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.BulkAccountV2OuterClass$AuthorizedFeatures();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "showCreateTeamPromotions_",
            "showBell_",
            "generateMultiKeyPair_",
            "showPresenceEffect_",
            "showMultiKeyPromotion_",
            "isEligibleForTrialExtend_",
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0007\u0002\u0007" +
              "\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.BulkAccountV2OuterClass$AuthorizedFeatures> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.BulkAccountV2OuterClass$AuthorizedFeatures.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.BulkAccountV2OuterClass$AuthorizedFeatures>(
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


  // @@protoc_insertion_point(class_scope:auth.BulkAccountV2OuterClass$AuthorizedFeatures)
  private static final unnamed.BulkAccountV2OuterClass$AuthorizedFeatures DEFAULT_INSTANCE;
  static {
    BulkAccountV2OuterClass$AuthorizedFeatures defaultInstance = new BulkAccountV2OuterClass$AuthorizedFeatures();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      BulkAccountV2OuterClass$AuthorizedFeatures.class, defaultInstance);
  }

  public static unnamed.BulkAccountV2OuterClass$AuthorizedFeatures getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BulkAccountV2OuterClass$AuthorizedFeatures> PARSER;

  public static com.google.protobuf.Parser<BulkAccountV2OuterClass$AuthorizedFeatures> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

