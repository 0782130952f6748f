// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface BulkAccountV2OuterClass$PromotionsOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.BulkAccountV2OuterClass$Promotions)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>bool has_desktop_device = 1;</code>
   * @return The hasDesktopDevice.
   */
  boolean getHasDesktopDevice();
}
