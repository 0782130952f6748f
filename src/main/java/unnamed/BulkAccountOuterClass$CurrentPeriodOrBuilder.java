// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface BulkAccountOuterClass$CurrentPeriodOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.BulkAccountOuterClass$CurrentPeriod)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string from = 1;</code>
   * @return The from.
   */
  java.lang.String getFrom();
  /**
   * <code>string from = 1;</code>
   * @return The bytes for from.
   */
  com.google.protobuf.ByteString
      getFromBytes();

  /**
   * <code>string until = 2;</code>
   * @return The until.
   */
  java.lang.String getUntil();
  /**
   * <code>string until = 2;</code>
   * @return The bytes for until.
   */
  com.google.protobuf.ByteString
      getUntilBytes();
}
