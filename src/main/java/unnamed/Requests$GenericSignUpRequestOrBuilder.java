// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface Requests$GenericSignUpRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.Requests$GenericSignUpRequest)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
   * @return Whether the initialRequest field is set.
   */
  boolean hasInitialRequest();
  /**
   * <code>.auth.Requests$InitialSignUpRequest initial_request = 1;</code>
   * @return The initialRequest.
   */
  unnamed.Requests$InitialSignUpRequest getInitialRequest();

  /**
   * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
   * @return Whether the finalRequest field is set.
   */
  boolean hasFinalRequest();
  /**
   * <code>.auth.Requests$FinalSignUpRequest final_request = 2;</code>
   * @return The finalRequest.
   */
  unnamed.Requests$FinalSignUpRequest getFinalRequest();

  public unnamed.Requests$GenericSignUpRequest.RequestCase getRequestCase();
}
