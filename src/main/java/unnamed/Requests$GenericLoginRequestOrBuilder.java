// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface Requests$GenericLoginRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.Requests$GenericLoginRequest)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.auth.Requests$InitialRequest initial_request = 1;</code>
   * @return Whether the initialRequest field is set.
   */
  boolean hasInitialRequest();
  /**
   * <code>.auth.Requests$InitialRequest initial_request = 1;</code>
   * @return The initialRequest.
   */
  unnamed.Requests$InitialRequest getInitialRequest();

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

  public unnamed.Requests$GenericLoginRequest.RequestCase getRequestCase();
}
