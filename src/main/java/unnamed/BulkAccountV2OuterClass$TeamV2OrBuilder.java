// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface BulkAccountV2OuterClass$TeamV2OrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.BulkAccountV2OuterClass$TeamV2)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  int getId();

  /**
   * <code>string owner = 2;</code>
   * @return The owner.
   */
  java.lang.String getOwner();
  /**
   * <code>string owner = 2;</code>
   * @return The bytes for owner.
   */
  com.google.protobuf.ByteString
      getOwnerBytes();

  /**
   * <code>string owner_name = 3;</code>
   * @return The ownerName.
   */
  java.lang.String getOwnerName();
  /**
   * <code>string owner_name = 3;</code>
   * @return The bytes for ownerName.
   */
  com.google.protobuf.ByteString
      getOwnerNameBytes();

  /**
   * <code>int32 owner_id = 4;</code>
   * @return The ownerId.
   */
  int getOwnerId();

  /**
   * <code>bool is_owner = 5;</code>
   * @return The isOwner.
   */
  boolean getIsOwner();

  /**
   * <code>int32 members_count = 6;</code>
   * @return The membersCount.
   */
  int getMembersCount();

  /**
   * <code>int32 slots_count = 7;</code>
   * @return The slotsCount.
   */
  int getSlotsCount();

  /**
   * <code>string name = 8;</code>
   * @return The name.
   */
  java.lang.String getName();
  /**
   * <code>string name = 8;</code>
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <code>bool two_factor_auth = 9;</code>
   * @return The twoFactorAuth.
   */
  boolean getTwoFactorAuth();

  /**
   * <code>repeated string team_permissions = 10;</code>
   * @return A list containing the teamPermissions.
   */
  java.util.List<java.lang.String>
      getTeamPermissionsList();
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @return The count of teamPermissions.
   */
  int getTeamPermissionsCount();
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @param index The index of the element to return.
   * @return The teamPermissions at the given index.
   */
  java.lang.String getTeamPermissions(int index);
  /**
   * <code>repeated string team_permissions = 10;</code>
   * @param index The index of the element to return.
   * @return The teamPermissions at the given index.
   */
  com.google.protobuf.ByteString
      getTeamPermissionsBytes(int index);

  /**
   * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
   * @return The enum numeric value on the wire for encryptionSchema.
   */
  int getEncryptionSchemaValue();
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 11;</code>
   * @return The encryptionSchema.
   */
  unnamed.ProtocolVersion getEncryptionSchema();
}
