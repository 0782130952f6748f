// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.BulkAccountV2OuterClass$BulkAccountV2}
 */
public  final class BulkAccountV2OuterClass$BulkAccountV2 extends
    com.google.protobuf.GeneratedMessageLite<
        BulkAccountV2OuterClass$BulkAccountV2, BulkAccountV2OuterClass$BulkAccountV2.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.BulkAccountV2OuterClass$BulkAccountV2)
    BulkAccountV2OuterClass$BulkAccountV2OrBuilder {
  private BulkAccountV2OuterClass$BulkAccountV2() {
  }
  public static final int TRIAL_FIELD_NUMBER = 1;
  private unnamed.BulkAccountV2OuterClass$Trial trial_;
  /**
   * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
   */
  @java.lang.Override
  public boolean hasTrial() {
    return trial_ != null;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
   */
  @java.lang.Override
  public unnamed.BulkAccountV2OuterClass$Trial getTrial() {
    return trial_ == null ? unnamed.BulkAccountV2OuterClass$Trial.getDefaultInstance() : trial_;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
   */
  private void setTrial(unnamed.BulkAccountV2OuterClass$Trial value) {
    value.getClass();
  trial_ = value;
    
    }
  /**
   * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeTrial(unnamed.BulkAccountV2OuterClass$Trial value) {
    value.getClass();
  if (trial_ != null &&
        trial_ != unnamed.BulkAccountV2OuterClass$Trial.getDefaultInstance()) {
      trial_ =
        unnamed.BulkAccountV2OuterClass$Trial.newBuilder(trial_).mergeFrom(value).buildPartial();
    } else {
      trial_ = value;
    }
    
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
   */
  private void clearTrial() {  trial_ = null;
    
  }

  public static final int STUDENT_FIELD_NUMBER = 2;
  private unnamed.BulkAccountOuterClass$Student student_;
  /**
   * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
   */
  @java.lang.Override
  public boolean hasStudent() {
    return student_ != null;
  }
  /**
   * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
   */
  @java.lang.Override
  public unnamed.BulkAccountOuterClass$Student getStudent() {
    return student_ == null ? unnamed.BulkAccountOuterClass$Student.getDefaultInstance() : student_;
  }
  /**
   * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
   */
  private void setStudent(unnamed.BulkAccountOuterClass$Student value) {
    value.getClass();
  student_ = value;
    
    }
  /**
   * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeStudent(unnamed.BulkAccountOuterClass$Student value) {
    value.getClass();
  if (student_ != null &&
        student_ != unnamed.BulkAccountOuterClass$Student.getDefaultInstance()) {
      student_ =
        unnamed.BulkAccountOuterClass$Student.newBuilder(student_).mergeFrom(value).buildPartial();
    } else {
      student_ = value;
    }
    
  }
  /**
   * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
   */
  private void clearStudent() {  student_ = null;
    
  }

  public static final int PERSONAL_SUBSCRIPTION_FIELD_NUMBER = 3;
  private unnamed.BulkAccountV2OuterClass$SubscriptionV2 personalSubscription_;
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
   */
  @java.lang.Override
  public boolean hasPersonalSubscription() {
    return personalSubscription_ != null;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
   */
  @java.lang.Override
  public unnamed.BulkAccountV2OuterClass$SubscriptionV2 getPersonalSubscription() {
    return personalSubscription_ == null ? unnamed.BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance() : personalSubscription_;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
   */
  private void setPersonalSubscription(unnamed.BulkAccountV2OuterClass$SubscriptionV2 value) {
    value.getClass();
  personalSubscription_ = value;
    
    }
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergePersonalSubscription(unnamed.BulkAccountV2OuterClass$SubscriptionV2 value) {
    value.getClass();
  if (personalSubscription_ != null &&
        personalSubscription_ != unnamed.BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance()) {
      personalSubscription_ =
        unnamed.BulkAccountV2OuterClass$SubscriptionV2.newBuilder(personalSubscription_).mergeFrom(value).buildPartial();
    } else {
      personalSubscription_ = value;
    }
    
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
   */
  private void clearPersonalSubscription() {  personalSubscription_ = null;
    
  }

  public static final int TEAM_SUBSCRIPTION_FIELD_NUMBER = 4;
  private unnamed.BulkAccountV2OuterClass$SubscriptionV2 teamSubscription_;
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
   */
  @java.lang.Override
  public boolean hasTeamSubscription() {
    return teamSubscription_ != null;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
   */
  @java.lang.Override
  public unnamed.BulkAccountV2OuterClass$SubscriptionV2 getTeamSubscription() {
    return teamSubscription_ == null ? unnamed.BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance() : teamSubscription_;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
   */
  private void setTeamSubscription(unnamed.BulkAccountV2OuterClass$SubscriptionV2 value) {
    value.getClass();
  teamSubscription_ = value;
    
    }
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeTeamSubscription(unnamed.BulkAccountV2OuterClass$SubscriptionV2 value) {
    value.getClass();
  if (teamSubscription_ != null &&
        teamSubscription_ != unnamed.BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance()) {
      teamSubscription_ =
        unnamed.BulkAccountV2OuterClass$SubscriptionV2.newBuilder(teamSubscription_).mergeFrom(value).buildPartial();
    } else {
      teamSubscription_ = value;
    }
    
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
   */
  private void clearTeamSubscription() {  teamSubscription_ = null;
    
  }

  public static final int ACCOUNT_FIELD_NUMBER = 5;
  private unnamed.BulkAccountV2OuterClass$AccountV2 account_;
  /**
   * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
   */
  @java.lang.Override
  public boolean hasAccount() {
    return account_ != null;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
   */
  @java.lang.Override
  public unnamed.BulkAccountV2OuterClass$AccountV2 getAccount() {
    return account_ == null ? unnamed.BulkAccountV2OuterClass$AccountV2.getDefaultInstance() : account_;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
   */
  private void setAccount(unnamed.BulkAccountV2OuterClass$AccountV2 value) {
    value.getClass();
  account_ = value;
    
    }
  /**
   * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeAccount(unnamed.BulkAccountV2OuterClass$AccountV2 value) {
    value.getClass();
  if (account_ != null &&
        account_ != unnamed.BulkAccountV2OuterClass$AccountV2.getDefaultInstance()) {
      account_ =
        unnamed.BulkAccountV2OuterClass$AccountV2.newBuilder(account_).mergeFrom(value).buildPartial();
    } else {
      account_ = value;
    }
    
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
   */
  private void clearAccount() {  account_ = null;
    
  }

  public static final int TEAM_FIELD_NUMBER = 6;
  private unnamed.BulkAccountV2OuterClass$TeamV2 team_;
  /**
   * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
   */
  @java.lang.Override
  public boolean hasTeam() {
    return team_ != null;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
   */
  @java.lang.Override
  public unnamed.BulkAccountV2OuterClass$TeamV2 getTeam() {
    return team_ == null ? unnamed.BulkAccountV2OuterClass$TeamV2.getDefaultInstance() : team_;
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
   */
  private void setTeam(unnamed.BulkAccountV2OuterClass$TeamV2 value) {
    value.getClass();
  team_ = value;
    
    }
  /**
   * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeTeam(unnamed.BulkAccountV2OuterClass$TeamV2 value) {
    value.getClass();
  if (team_ != null &&
        team_ != unnamed.BulkAccountV2OuterClass$TeamV2.getDefaultInstance()) {
      team_ =
        unnamed.BulkAccountV2OuterClass$TeamV2.newBuilder(team_).mergeFrom(value).buildPartial();
    } else {
      team_ = value;
    }
    
  }
  /**
   * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
   */
  private void clearTeam() {  team_ = null;
    
  }

  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.BulkAccountV2OuterClass$BulkAccountV2 prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.BulkAccountV2OuterClass$BulkAccountV2}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.BulkAccountV2OuterClass$BulkAccountV2, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.BulkAccountV2OuterClass$BulkAccountV2)
      unnamed.BulkAccountV2OuterClass$BulkAccountV2OrBuilder {
    // Construct using unnamed.BulkAccountV2OuterClass$BulkAccountV2.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
     */
    @java.lang.Override
    public boolean hasTrial() {
      return instance.hasTrial();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
     */
    @java.lang.Override
    public unnamed.BulkAccountV2OuterClass$Trial getTrial() {
      return instance.getTrial();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
     */
    public Builder setTrial(unnamed.BulkAccountV2OuterClass$Trial value) {
      copyOnWrite();
      instance.setTrial(value);
      return this;
      }
    /**
     * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
     */
    public Builder setTrial(
        unnamed.BulkAccountV2OuterClass$Trial.Builder builderForValue) {
      copyOnWrite();
      instance.setTrial(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
     */
    public Builder mergeTrial(unnamed.BulkAccountV2OuterClass$Trial value) {
      copyOnWrite();
      instance.mergeTrial(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
     */
    public Builder clearTrial() {  copyOnWrite();
      instance.clearTrial();
      return this;
    }

    /**
     * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
     */
    @java.lang.Override
    public boolean hasStudent() {
      return instance.hasStudent();
    }
    /**
     * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
     */
    @java.lang.Override
    public unnamed.BulkAccountOuterClass$Student getStudent() {
      return instance.getStudent();
    }
    /**
     * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
     */
    public Builder setStudent(unnamed.BulkAccountOuterClass$Student value) {
      copyOnWrite();
      instance.setStudent(value);
      return this;
      }
    /**
     * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
     */
    public Builder setStudent(
        unnamed.BulkAccountOuterClass$Student.Builder builderForValue) {
      copyOnWrite();
      instance.setStudent(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
     */
    public Builder mergeStudent(unnamed.BulkAccountOuterClass$Student value) {
      copyOnWrite();
      instance.mergeStudent(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
     */
    public Builder clearStudent() {  copyOnWrite();
      instance.clearStudent();
      return this;
    }

    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
     */
    @java.lang.Override
    public boolean hasPersonalSubscription() {
      return instance.hasPersonalSubscription();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
     */
    @java.lang.Override
    public unnamed.BulkAccountV2OuterClass$SubscriptionV2 getPersonalSubscription() {
      return instance.getPersonalSubscription();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
     */
    public Builder setPersonalSubscription(unnamed.BulkAccountV2OuterClass$SubscriptionV2 value) {
      copyOnWrite();
      instance.setPersonalSubscription(value);
      return this;
      }
    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
     */
    public Builder setPersonalSubscription(
        unnamed.BulkAccountV2OuterClass$SubscriptionV2.Builder builderForValue) {
      copyOnWrite();
      instance.setPersonalSubscription(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
     */
    public Builder mergePersonalSubscription(unnamed.BulkAccountV2OuterClass$SubscriptionV2 value) {
      copyOnWrite();
      instance.mergePersonalSubscription(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
     */
    public Builder clearPersonalSubscription() {  copyOnWrite();
      instance.clearPersonalSubscription();
      return this;
    }

    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
     */
    @java.lang.Override
    public boolean hasTeamSubscription() {
      return instance.hasTeamSubscription();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
     */
    @java.lang.Override
    public unnamed.BulkAccountV2OuterClass$SubscriptionV2 getTeamSubscription() {
      return instance.getTeamSubscription();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
     */
    public Builder setTeamSubscription(unnamed.BulkAccountV2OuterClass$SubscriptionV2 value) {
      copyOnWrite();
      instance.setTeamSubscription(value);
      return this;
      }
    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
     */
    public Builder setTeamSubscription(
        unnamed.BulkAccountV2OuterClass$SubscriptionV2.Builder builderForValue) {
      copyOnWrite();
      instance.setTeamSubscription(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
     */
    public Builder mergeTeamSubscription(unnamed.BulkAccountV2OuterClass$SubscriptionV2 value) {
      copyOnWrite();
      instance.mergeTeamSubscription(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
     */
    public Builder clearTeamSubscription() {  copyOnWrite();
      instance.clearTeamSubscription();
      return this;
    }

    /**
     * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
     */
    @java.lang.Override
    public boolean hasAccount() {
      return instance.hasAccount();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
     */
    @java.lang.Override
    public unnamed.BulkAccountV2OuterClass$AccountV2 getAccount() {
      return instance.getAccount();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
     */
    public Builder setAccount(unnamed.BulkAccountV2OuterClass$AccountV2 value) {
      copyOnWrite();
      instance.setAccount(value);
      return this;
      }
    /**
     * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
     */
    public Builder setAccount(
        unnamed.BulkAccountV2OuterClass$AccountV2.Builder builderForValue) {
      copyOnWrite();
      instance.setAccount(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
     */
    public Builder mergeAccount(unnamed.BulkAccountV2OuterClass$AccountV2 value) {
      copyOnWrite();
      instance.mergeAccount(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
     */
    public Builder clearAccount() {  copyOnWrite();
      instance.clearAccount();
      return this;
    }

    /**
     * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
     */
    @java.lang.Override
    public boolean hasTeam() {
      return instance.hasTeam();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
     */
    @java.lang.Override
    public unnamed.BulkAccountV2OuterClass$TeamV2 getTeam() {
      return instance.getTeam();
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
     */
    public Builder setTeam(unnamed.BulkAccountV2OuterClass$TeamV2 value) {
      copyOnWrite();
      instance.setTeam(value);
      return this;
      }
    /**
     * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
     */
    public Builder setTeam(
        unnamed.BulkAccountV2OuterClass$TeamV2.Builder builderForValue) {
      copyOnWrite();
      instance.setTeam(builderForValue.build());
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
     */
    public Builder mergeTeam(unnamed.BulkAccountV2OuterClass$TeamV2 value) {
      copyOnWrite();
      instance.mergeTeam(value);
      return this;
    }
    /**
     * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
     */
    public Builder clearTeam() {  copyOnWrite();
      instance.clearTeam();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.BulkAccountV2OuterClass$BulkAccountV2)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.BulkAccountV2OuterClass$BulkAccountV2();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "trial_",
            "student_",
            "personalSubscription_",
            "teamSubscription_",
            "account_",
            "team_",
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002\t\u0003" +
              "\t\u0004\t\u0005\t\u0006\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.BulkAccountV2OuterClass$BulkAccountV2> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.BulkAccountV2OuterClass$BulkAccountV2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.BulkAccountV2OuterClass$BulkAccountV2>(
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


  // @@protoc_insertion_point(class_scope:auth.BulkAccountV2OuterClass$BulkAccountV2)
  private static final unnamed.BulkAccountV2OuterClass$BulkAccountV2 DEFAULT_INSTANCE;
  static {
    BulkAccountV2OuterClass$BulkAccountV2 defaultInstance = new BulkAccountV2OuterClass$BulkAccountV2();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      BulkAccountV2OuterClass$BulkAccountV2.class, defaultInstance);
  }

  public static unnamed.BulkAccountV2OuterClass$BulkAccountV2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BulkAccountV2OuterClass$BulkAccountV2> PARSER;

  public static com.google.protobuf.Parser<BulkAccountV2OuterClass$BulkAccountV2> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

