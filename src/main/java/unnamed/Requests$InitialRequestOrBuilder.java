// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface Requests$InitialRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.Requests$InitialRequest)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string email = 1;</code>
   * @return The email.
   */
  java.lang.String getEmail();
  /**
   * <code>string email = 1;</code>
   * @return The bytes for email.
   */
  com.google.protobuf.ByteString
      getEmailBytes();

  /**
   * <code>string otp_token = 2;</code>
   * @return The otpToken.
   */
  java.lang.String getOtpToken();
  /**
   * <code>string otp_token = 2;</code>
   * @return The bytes for otpToken.
   */
  com.google.protobuf.ByteString
      getOtpTokenBytes();

  /**
   * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
   * @return Whether the deviceInfo field is set.
   */
  boolean hasDeviceInfo();
  /**
   * <code>.auth.DeviceInfo$DeviceInfoRequest device_info = 3;</code>
   * @return The deviceInfo.
   */
  unnamed.DeviceInfo$DeviceInfoRequest getDeviceInfo();

  /**
   * <code>string firebase_token = 4;</code>
   * @return The firebaseToken.
   */
  java.lang.String getFirebaseToken();
  /**
   * <code>string firebase_token = 4;</code>
   * @return The bytes for firebaseToken.
   */
  com.google.protobuf.ByteString
      getFirebaseTokenBytes();

  /**
   * <code>string domain_sso_token = 5;</code>
   * @return The domainSsoToken.
   */
  java.lang.String getDomainSsoToken();
  /**
   * <code>string domain_sso_token = 5;</code>
   * @return The bytes for domainSsoToken.
   */
  com.google.protobuf.ByteString
      getDomainSsoTokenBytes();
}
