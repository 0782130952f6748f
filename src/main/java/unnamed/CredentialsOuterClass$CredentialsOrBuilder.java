// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface CredentialsOuterClass$CredentialsOrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.CredentialsOuterClass$Credentials)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string token = 1;</code>
   * @return The token.
   */
  java.lang.String getToken();
  /**
   * <code>string token = 1;</code>
   * @return The bytes for token.
   */
  com.google.protobuf.ByteString
      getTokenBytes();

  /**
   * <code>string salt = 2;</code>
   * @return The salt.
   */
  java.lang.String getSalt();
  /**
   * <code>string salt = 2;</code>
   * @return The bytes for salt.
   */
  com.google.protobuf.ByteString
      getSaltBytes();

  /**
   * <code>string hmac_salt = 3;</code>
   * @return The hmacSalt.
   */
  java.lang.String getHmacSalt();
  /**
   * <code>string hmac_salt = 3;</code>
   * @return The bytes for hmacSalt.
   */
  com.google.protobuf.ByteString
      getHmacSaltBytes();
}
