// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface BulkAccountV2OuterClass$TrialOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.BulkAccountV2OuterClass$Trial)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>bool is_active = 1;</code>
   * @return The isActive.
   */
  boolean getIsActive();

  /**
   * <code>string valid_until = 2;</code>
   * @return The validUntil.
   */
  java.lang.String getValidUntil();
  /**
   * <code>string valid_until = 2;</code>
   * @return The bytes for validUntil.
   */
  com.google.protobuf.ByteString
      getValidUntilBytes();

  /**
   * <code>string created_at = 3;</code>
   * @return The createdAt.
   */
  java.lang.String getCreatedAt();
  /**
   * <code>string created_at = 3;</code>
   * @return The bytes for createdAt.
   */
  com.google.protobuf.ByteString
      getCreatedAtBytes();

  /**
   * <code>string downgraded_from = 4;</code>
   * @return The downgradedFrom.
   */
  java.lang.String getDowngradedFrom();
  /**
   * <code>string downgraded_from = 4;</code>
   * @return The bytes for downgradedFrom.
   */
  com.google.protobuf.ByteString
      getDowngradedFromBytes();

  /**
   * <code>string trial_type = 5;</code>
   * @return The trialType.
   */
  java.lang.String getTrialType();
  /**
   * <code>string trial_type = 5;</code>
   * @return The bytes for trialType.
   */
  com.google.protobuf.ByteString
      getTrialTypeBytes();
}
