// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface BulkAccountV2OuterClass$FeatureTogglesOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.BulkAccountV2OuterClass$FeatureToggles)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
   * @return The enum numeric value on the wire for encryptionSchema.
   */
  int getEncryptionSchemaValue();
  /**
   * <code>.auth.ProtocolVersion encryption_schema = 1;</code>
   * @return The encryptionSchema.
   */
  unnamed.ProtocolVersion getEncryptionSchema();
}
