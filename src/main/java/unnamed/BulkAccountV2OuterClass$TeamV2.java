// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf type {@code auth.BulkAccountV2OuterClass$TeamV2}
 */
public  final class BulkAccountV2OuterClass$TeamV2 extends
    com.google.protobuf.GeneratedMessageLite<
        BulkAccountV2OuterClass$TeamV2, BulkAccountV2OuterClass$TeamV2.Builder> implements
    // @@protoc_insertion_point(message_implements:auth.BulkAccountV2OuterClass$TeamV2)
    BulkAccountV2OuterClass$TeamV2OrBuilder {
  private BulkAccountV2OuterClass$TeamV2() {
    owner_ = "";
    ownerName_ = "";
    name_ = "";
    teamPermissions_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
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

  public static final int OWNER_FIELD_NUMBER = 2;
  private java.lang.String owner_;
  /**
   * <code>string owner = 2;</code>
   * @return The owner.
   */
  @java.lang.Override
  public java.lang.String getOwner() {
    return owner_;
  }
  /**
   * <code>string owner = 2;</code>
   * @return The bytes for owner.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOwnerBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(owner_);
  }
  /**
   * <code>string owner = 2;</code>
   * @param value The owner to set.
   */
  private void setOwner(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    owner_ = value;
  }
  /**
   * <code>string owner = 2;</code>
   */
  private void clearOwner() {
    
    owner_ = getDefaultInstance().getOwner();
  }
  /**
   * <code>string owner = 2;</code>
   * @param value The bytes for owner to set.
   */
  private void setOwnerBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    owner_ = value.toStringUtf8();
    
  }

  public static final int OWNER_NAME_FIELD_NUMBER = 3;
  private java.lang.String ownerName_;
  /**
   * <code>string owner_name = 3;</code>
   * @return The ownerName.
   */
  @java.lang.Override
  public java.lang.String getOwnerName() {
    return ownerName_;
  }
  /**
   * <code>string owner_name = 3;</code>
   * @return The bytes for ownerName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOwnerNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(ownerName_);
  }
  /**
   * <code>string owner_name = 3;</code>
   * @param value The ownerName to set.
   */
  private void setOwnerName(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    ownerName_ = value;
  }
  /**
   * <code>string owner_name = 3;</code>
   */
  private void clearOwnerName() {
    
    ownerName_ = getDefaultInstance().getOwnerName();
  }
  /**
   * <code>string owner_name = 3;</code>
   * @param value The bytes for ownerName to set.
   */
  private void setOwnerNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ownerName_ = value.toStringUtf8();
    
  }

  public static final int OWNER_ID_FIELD_NUMBER = 4;
  private int ownerId_;
  /**
   * <code>int32 owner_id = 4;</code>
   * @return The ownerId.
   */
  @java.lang.Override
  public int getOwnerId() {
    return ownerId_;
  }
  /**
   * <code>int32 owner_id = 4;</code>
   * @param value The ownerId to set.
   */
  private void setOwnerId(int value) {
    
    ownerId_ = value;
  }
  /**
   * <code>int32 owner_id = 4;</code>
   */
  private void clearOwnerId() {
    
    ownerId_ = 0;
  }

  public static final int IS_OWNER_FIELD_NUMBER = 5;
  private boolean isOwner_;
  /**
   * <code>bool is_owner = 5;</code>
   * @return The isOwner.
   */
  @java.lang.Override
  public boolean getIsOwner() {
    return isOwner_;
  }
  /**
   * <code>bool is_owner = 5;</code>
   * @param value The isOwner to set.
   */
  private void setIsOwner(boolean value) {
    
    isOwner_ = value;
  }
  /**
   * <code>bool is_owner = 5;</code>
   */
  private void clearIsOwner() {
    
    isOwner_ = false;
  }

  public static final int MEMBERS_COUNT_FIELD_NUMBER = 6;
  private int membersCount_;
  /**
   * <code>int32 members_count = 6;</code>
   * @return The membersCount.
   */
  @java.lang.Override
  public int getMembersCount() {
    return membersCount_;
  }
  /**
   * <code>int32 members_count = 6;</code>
   * @param value The membersCount to set.
   */
  private void setMembersCount(int value) {
    
    membersCount_ = value;
  }
  /**
   * <code>int32 members_count = 6;</code>
   */
  private void clearMembersCount() {
    
    membersCount_ = 0;
  }

  public static final int SLOTS_COUNT_FIELD_NUMBER = 7;
  private int slotsCount_;
  /**
   * <code>int32 slots_count = 7;</code>
   * @return The slotsCount.
   */
  @java.lang.Override
  public int getSlotsCount() {
    return slotsCount_;
  }
  /**
   * <code>int32 slots_count = 7;</code>
   * @param value The slotsCount to set.
   */
  private void setSlotsCount(int value) {
    
    slotsCount_ = value;
  }
  /**
   * <code>int32 slots_count = 7;</code>
   */
  private void clearSlotsCount() {
    
    slotsCount_ = 0;
  }

  public static final int NAME_FIELD_NUMBER = 8;
  private java.lang.String name_;
  /**
   * <code>string name = 8;</code>
   * @return The name.
   */
  @java.lang.Override
  public java.lang.String getName() {
    return name_;
  }
  /**
   * <code>string name = 8;</code>
   * @return The bytes for name.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>string name = 8;</code>
   * @param value The name to set.
   */
  private void setName(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    name_ = value;
  }
  /**
   * <code>string name = 8;</code>
   */
  private void clearName() {
    
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>string name = 8;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
    
  }

  public static final int TWO_FACTOR_AUTH_FIELD_NUMBER = 9;
  private boolean twoFactorAuth_;
  /**
   * <code>bool two_factor_auth = 9;</code>
   * @return The twoFactorAuth.
   */
  @java.lang.Override
  public boolean getTwoFactorAuth() {
    return twoFactorAuth_;
  }
  /**
   * <code>bool two_factor_auth = 9;</code>
   * @param value The twoFactorAuth to set.
   */
  private void setTwoFactorAuth(boolean value) {
    
    twoFactorAuth_ = value;
  }
  /**
   * <code>bool two_factor_auth = 9;</code>
   */
  private void clearTwoFactorAuth() {
    
    twoFactorAuth_ = false;
  }

  public static final int TEAM_PERMISSIONS_FIELD_NUMBER = 10;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> teamPermissions_;
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @return A list containing the teamPermissions.
   */
  @java.lang.Override
  public java.util.List<java.lang.String> getTeamPermissionsList() {
    return teamPermissions_;
  }
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @return The count of teamPermissions.
   */
  @java.lang.Override
  public int getTeamPermissionsCount() {
    return teamPermissions_.size();
  }
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @param index The index of the element to return.
   * @return The teamPermissions at the given index.
   */
  @java.lang.Override
  public java.lang.String getTeamPermissions(int index) {
    return teamPermissions_.get(index);
  }
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @param index The index of the value to return.
   * @return The bytes of the teamPermissions at the given index.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTeamPermissionsBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        teamPermissions_.get(index));
  }
  private void ensureTeamPermissionsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp =
        teamPermissions_;  if (!tmp.isModifiable()) {
      teamPermissions_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @param index The index to set the value at.
   * @param value The teamPermissions to set.
   */
  private void setTeamPermissions(
      int index, java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureTeamPermissionsIsMutable();
    teamPermissions_.set(index, value);
  }
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @param value The teamPermissions to add.
   */
  private void addTeamPermissions(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureTeamPermissionsIsMutable();
    teamPermissions_.add(value);
  }
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @param values The teamPermissions to add.
   */
  private void addAllTeamPermissions(
      java.lang.Iterable<java.lang.String> values) {
    ensureTeamPermissionsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, teamPermissions_);
  }
  /**
   * <code>repeated string team_permissions = 10;</code>
   */
  private void clearTeamPermissions() {
    teamPermissions_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @param value The bytes of the teamPermissions to add.
   */
  private void addTeamPermissionsBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureTeamPermissionsIsMutable();
    teamPermissions_.add(value.toStringUtf8());
  }

  public static final int ENCRYPTION_SCHEMA_FIELD_NUMBER = 11;
  private int encryptionSchema_;
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
   * @return The enum numeric value on the wire for encryptionSchema.
   */
  @java.lang.Override
  public int getEncryptionSchemaValue() {
    return encryptionSchema_;
  }
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
   * @return The encryptionSchema.
   */
  @java.lang.Override
  public unnamed.ProtocolVersion getEncryptionSchema() {
    unnamed.ProtocolVersion result = unnamed.ProtocolVersion.forNumber(encryptionSchema_);
    return result == null ? unnamed.ProtocolVersion.UNRECOGNIZED : result;
  }
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
   * @param value The enum numeric value on the wire for encryptionSchema to set.
   */
  private void setEncryptionSchemaValue(int value) {
      encryptionSchema_ = value;
  }
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
   * @param value The encryptionSchema to set.
   */
  private void setEncryptionSchema(unnamed.ProtocolVersion value) {
    encryptionSchema_ = value.getNumber();
    
  }
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
   */
  private void clearEncryptionSchema() {
    
    encryptionSchema_ = 0;
  }

  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static unnamed.BulkAccountV2OuterClass$TeamV2 parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(unnamed.BulkAccountV2OuterClass$TeamV2 prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code auth.BulkAccountV2OuterClass$TeamV2}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        unnamed.BulkAccountV2OuterClass$TeamV2, Builder> implements
      // @@protoc_insertion_point(builder_implements:auth.BulkAccountV2OuterClass$TeamV2)
      unnamed.BulkAccountV2OuterClass$TeamV2OrBuilder {
    // Construct using unnamed.BulkAccountV2OuterClass$TeamV2.newBuilder()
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
     * <code>string owner = 2;</code>
     * @return The owner.
     */
    @java.lang.Override
    public java.lang.String getOwner() {
      return instance.getOwner();
    }
    /**
     * <code>string owner = 2;</code>
     * @return The bytes for owner.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOwnerBytes() {
      return instance.getOwnerBytes();
    }
    /**
     * <code>string owner = 2;</code>
     * @param value The owner to set.
     * @return This builder for chaining.
     */
    public Builder setOwner(
        java.lang.String value) {
      copyOnWrite();
      instance.setOwner(value);
      return this;
    }
    /**
     * <code>string owner = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearOwner() {
      copyOnWrite();
      instance.clearOwner();
      return this;
    }
    /**
     * <code>string owner = 2;</code>
     * @param value The bytes for owner to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setOwnerBytes(value);
      return this;
    }

    /**
     * <code>string owner_name = 3;</code>
     * @return The ownerName.
     */
    @java.lang.Override
    public java.lang.String getOwnerName() {
      return instance.getOwnerName();
    }
    /**
     * <code>string owner_name = 3;</code>
     * @return The bytes for ownerName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOwnerNameBytes() {
      return instance.getOwnerNameBytes();
    }
    /**
     * <code>string owner_name = 3;</code>
     * @param value The ownerName to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerName(
        java.lang.String value) {
      copyOnWrite();
      instance.setOwnerName(value);
      return this;
    }
    /**
     * <code>string owner_name = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearOwnerName() {
      copyOnWrite();
      instance.clearOwnerName();
      return this;
    }
    /**
     * <code>string owner_name = 3;</code>
     * @param value The bytes for ownerName to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setOwnerNameBytes(value);
      return this;
    }

    /**
     * <code>int32 owner_id = 4;</code>
     * @return The ownerId.
     */
    @java.lang.Override
    public int getOwnerId() {
      return instance.getOwnerId();
    }
    /**
     * <code>int32 owner_id = 4;</code>
     * @param value The ownerId to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerId(int value) {
      copyOnWrite();
      instance.setOwnerId(value);
      return this;
    }
    /**
     * <code>int32 owner_id = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearOwnerId() {
      copyOnWrite();
      instance.clearOwnerId();
      return this;
    }

    /**
     * <code>bool is_owner = 5;</code>
     * @return The isOwner.
     */
    @java.lang.Override
    public boolean getIsOwner() {
      return instance.getIsOwner();
    }
    /**
     * <code>bool is_owner = 5;</code>
     * @param value The isOwner to set.
     * @return This builder for chaining.
     */
    public Builder setIsOwner(boolean value) {
      copyOnWrite();
      instance.setIsOwner(value);
      return this;
    }
    /**
     * <code>bool is_owner = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsOwner() {
      copyOnWrite();
      instance.clearIsOwner();
      return this;
    }

    /**
     * <code>int32 members_count = 6;</code>
     * @return The membersCount.
     */
    @java.lang.Override
    public int getMembersCount() {
      return instance.getMembersCount();
    }
    /**
     * <code>int32 members_count = 6;</code>
     * @param value The membersCount to set.
     * @return This builder for chaining.
     */
    public Builder setMembersCount(int value) {
      copyOnWrite();
      instance.setMembersCount(value);
      return this;
    }
    /**
     * <code>int32 members_count = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearMembersCount() {
      copyOnWrite();
      instance.clearMembersCount();
      return this;
    }

    /**
     * <code>int32 slots_count = 7;</code>
     * @return The slotsCount.
     */
    @java.lang.Override
    public int getSlotsCount() {
      return instance.getSlotsCount();
    }
    /**
     * <code>int32 slots_count = 7;</code>
     * @param value The slotsCount to set.
     * @return This builder for chaining.
     */
    public Builder setSlotsCount(int value) {
      copyOnWrite();
      instance.setSlotsCount(value);
      return this;
    }
    /**
     * <code>int32 slots_count = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearSlotsCount() {
      copyOnWrite();
      instance.clearSlotsCount();
      return this;
    }

    /**
     * <code>string name = 8;</code>
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
      return instance.getName();
    }
    /**
     * <code>string name = 8;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <code>string name = 8;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        java.lang.String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <code>string name = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <code>string name = 8;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <code>bool two_factor_auth = 9;</code>
     * @return The twoFactorAuth.
     */
    @java.lang.Override
    public boolean getTwoFactorAuth() {
      return instance.getTwoFactorAuth();
    }
    /**
     * <code>bool two_factor_auth = 9;</code>
     * @param value The twoFactorAuth to set.
     * @return This builder for chaining.
     */
    public Builder setTwoFactorAuth(boolean value) {
      copyOnWrite();
      instance.setTwoFactorAuth(value);
      return this;
    }
    /**
     * <code>bool two_factor_auth = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearTwoFactorAuth() {
      copyOnWrite();
      instance.clearTwoFactorAuth();
      return this;
    }

    /**
     * <code>repeated string team_permissions = 10;</code>
     * @return A list containing the teamPermissions.
     */
    @java.lang.Override
    public java.util.List<java.lang.String>
        getTeamPermissionsList() {
      return java.util.Collections.unmodifiableList(
          instance.getTeamPermissionsList());
    }
    /**
     * <code>repeated string team_permissions = 10;</code>
     * @return The count of teamPermissions.
     */
    @java.lang.Override
    public int getTeamPermissionsCount() {
      return instance.getTeamPermissionsCount();
    }
    /**
     * <code>repeated string team_permissions = 10;</code>
     * @param index The index of the element to return.
     * @return The teamPermissions at the given index.
     */
    @java.lang.Override
    public java.lang.String getTeamPermissions(int index) {
      return instance.getTeamPermissions(index);
    }
    /**
     * <code>repeated string team_permissions = 10;</code>
     * @param index The index of the value to return.
     * @return The bytes of the teamPermissions at the given index.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTeamPermissionsBytes(int index) {
      return instance.getTeamPermissionsBytes(index);
    }
    /**
     * <code>repeated string team_permissions = 10;</code>
     * @param index The index to set the value at.
     * @param value The teamPermissions to set.
     * @return This builder for chaining.
     */
    public Builder setTeamPermissions(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setTeamPermissions(index, value);
      return this;
    }
    /**
     * <code>repeated string team_permissions = 10;</code>
     * @param value The teamPermissions to add.
     * @return This builder for chaining.
     */
    public Builder addTeamPermissions(
        java.lang.String value) {
      copyOnWrite();
      instance.addTeamPermissions(value);
      return this;
    }
    /**
     * <code>repeated string team_permissions = 10;</code>
     * @param values The teamPermissions to add.
     * @return This builder for chaining.
     */
    public Builder addAllTeamPermissions(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllTeamPermissions(values);
      return this;
    }
    /**
     * <code>repeated string team_permissions = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearTeamPermissions() {
      copyOnWrite();
      instance.clearTeamPermissions();
      return this;
    }
    /**
     * <code>repeated string team_permissions = 10;</code>
     * @param value The bytes of the teamPermissions to add.
     * @return This builder for chaining.
     */
    public Builder addTeamPermissionsBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addTeamPermissionsBytes(value);
      return this;
    }

    /**
     * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
     * @return The enum numeric value on the wire for encryptionSchema.
     */
    @java.lang.Override
    public int getEncryptionSchemaValue() {
      return instance.getEncryptionSchemaValue();
    }
    /**
     * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
     * @param value The encryptionSchema to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptionSchemaValue(int value) {
      copyOnWrite();
      instance.setEncryptionSchemaValue(value);
      return this;
    }
    /**
     * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
     * @return The encryptionSchema.
     */
    @java.lang.Override
    public unnamed.ProtocolVersion getEncryptionSchema() {
      return instance.getEncryptionSchema();
    }
    /**
     * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
     * @param value The enum numeric value on the wire for encryptionSchema to set.
     * @return This builder for chaining.
     */
    public Builder setEncryptionSchema(unnamed.ProtocolVersion value) {
      copyOnWrite();
      instance.setEncryptionSchema(value);
      return this;
    }
    /**
     * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearEncryptionSchema() {
      copyOnWrite();
      instance.clearEncryptionSchema();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:auth.BulkAccountV2OuterClass$TeamV2)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new unnamed.BulkAccountV2OuterClass$TeamV2();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "id_",
            "owner_",
            "ownerName_",
            "ownerId_",
            "isOwner_",
            "membersCount_",
            "slotsCount_",
            "name_",
            "twoFactorAuth_",
            "teamPermissions_",
            "encryptionSchema_",
          };
          java.lang.String info =
              "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0001\u0000\u0001\u0004\u0002\u0208" +
              "\u0003\u0208\u0004\u0004\u0005\u0007\u0006\u0004\u0007\u0004\b\u0208\t\u0007\n\u021a" +
              "\u000b\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<unnamed.BulkAccountV2OuterClass$TeamV2> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.BulkAccountV2OuterClass$TeamV2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<unnamed.BulkAccountV2OuterClass$TeamV2>(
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


  // @@protoc_insertion_point(class_scope:auth.BulkAccountV2OuterClass$TeamV2)
  private static final unnamed.BulkAccountV2OuterClass$TeamV2 DEFAULT_INSTANCE;
  static {
    BulkAccountV2OuterClass$TeamV2 defaultInstance = new BulkAccountV2OuterClass$TeamV2();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      BulkAccountV2OuterClass$TeamV2.class, defaultInstance);
  }

  public static unnamed.BulkAccountV2OuterClass$TeamV2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BulkAccountV2OuterClass$TeamV2> PARSER;

  public static com.google.protobuf.Parser<BulkAccountV2OuterClass$TeamV2> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

