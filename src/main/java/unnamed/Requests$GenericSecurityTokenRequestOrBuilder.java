// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface Requests$GenericSecurityTokenRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.Requests$GenericSecurityTokenRequest)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.auth.Requests$Empty initial_request = 1;</code>
   * @return Whether the initialRequest field is set.
   */
  boolean hasInitialRequest();
  /**
   * <code>.auth.Requests$Empty initial_request = 1;</code>
   * @return The initialRequest.
   */
  unnamed.Requests$Empty getInitialRequest();

  /**
   * <code>.auth.Requests$FinalRequest final_request = 2;</code>
   * @return Whether the finalRequest field is set.
   */
  boolean hasFinalRequest();
  /**
   * <code>.auth.Requests$FinalRequest final_request = 2;</code>
   * @return The finalRequest.
   */
  unnamed.Requests$FinalRequest getFinalRequest();

  public unnamed.Requests$GenericSecurityTokenRequest.RequestCase getRequestCase();
}
