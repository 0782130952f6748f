package unnamed;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

/**
 * Wire numbers 0 to 3 are fixed by the message format. SIGNUP_UNKNOWN, at 0, is what
 * SignUpErrorResponse.getCode returns when the code field is unset.
 */
public enum SignUpErrorCode
    implements EnumLite {
  /**
   * <code>SIGNUP_UNKNOWN = 0;</code>
   */
  SIGNUP_UNKNOWN(0),
  /**
   * <code>SIGNUP_INVALID_RECAPTCHA = 1;</code>
   */
  SIGNUP_INVALID_RECAPTCHA(1),
  /**
   * <code>SIGNUP_INVALID_SSO_TOKEN = 2;</code>
   */
  SIGNUP_INVALID_SSO_TOKEN(2),
  /**
   * <code>SIGNUP_USER_ALREADY_EXISTS = 3;</code>
   */
  SIGNUP_USER_ALREADY_EXISTS(3),
  /**
   * SignUpErrorResponse.getCode returns this when forNumber gives null, such as for 4, so its
   * callers never see null.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>SIGNUP_UNKNOWN = 0;</code>
   */
  public static final int SIGNUP_UNKNOWN_VALUE = 0;
  /**
   * <code>SIGNUP_INVALID_RECAPTCHA = 1;</code>
   */
  public static final int SIGNUP_INVALID_RECAPTCHA_VALUE = 1;
  /**
   * <code>SIGNUP_INVALID_SSO_TOKEN = 2;</code>
   */
  public static final int SIGNUP_INVALID_SSO_TOKEN_VALUE = 2;
  /**
   * <code>SIGNUP_USER_ALREADY_EXISTS = 3;</code>
   */
  public static final int SIGNUP_USER_ALREADY_EXISTS_VALUE = 3;


  @Override
  public final int getNumber() {
    // Throws rather than returning -1, so setCode on SignUpErrorResponse throws if given this
    // constant.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static SignUpErrorCode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static SignUpErrorCode forNumber(int value) {
    // Numbers outside 0 to 3 return null. Unlike callers of getCode, direct callers must check for
    // it.
    switch (value) {
      case 0: return SIGNUP_UNKNOWN;
      case 1: return SIGNUP_INVALID_RECAPTCHA;
      case 2: return SIGNUP_INVALID_SSO_TOKEN;
      case 3: return SIGNUP_USER_ALREADY_EXISTS;
      default: return null;
    }
  }

  public static EnumLiteMap<SignUpErrorCode>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final EnumLiteMap<
      SignUpErrorCode> internalValueMap =
        new EnumLiteMap<SignUpErrorCode>() {
          @Override
          public SignUpErrorCode findValueByNumber(int number) {
            return SignUpErrorCode.forNumber(number);
          }
        };

  public static EnumVerifier internalGetVerifier() {
    return SignUpErrorCodeVerifier.instance;
  }

  private static final class SignUpErrorCodeVerifier implements
       EnumVerifier {
          static final EnumVerifier instance = new SignUpErrorCodeVerifier();
    @Override
    public boolean isInRange(int number) {
      return SignUpErrorCode.forNumber(number) != null;
    }
  };

  private final int value;

  private SignUpErrorCode(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:SignUpErrorCode)
}
