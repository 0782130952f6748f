package unnamed;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

/**
 * Wire numbers 0 to 16 run without gaps and are fixed by the message format. A new code must take
 * 17 or above and never reuse an existing number, or peers would read each other's errors
 * differently. UNKNOWN, at 0, is what an unset field reads as, so it also appears when no error
 * code was sent.
 */
public enum ErrorCode
    implements EnumLite {
  /**
   * <code>UNKNOWN = 0;</code>
   */
  UNKNOWN(0),
  /**
   * <code>INVALID_ARGUMENT = 1;</code>
   */
  INVALID_ARGUMENT(1),
  /**
   * <code>UNAUTHENTICATED = 2;</code>
   */
  UNAUTHENTICATED(2),
  /**
   * <code>OTP_TOKEN_REQUIRED = 3;</code>
   */
  OTP_TOKEN_REQUIRED(3),
  /**
   * <code>THROTTLED = 4;</code>
   */
  THROTTLED(4),
  /**
   * <code>DELETION_IS_SCHEDULED = 5;</code>
   */
  DELETION_IS_SCHEDULED(5),
  /**
   * <code>APP_OUTDATED = 6;</code>
   */
  APP_OUTDATED(6),
  /**
   * <code>NOT_MIGRATED = 7;</code>
   */
  NOT_MIGRATED(7),
  /**
   * <code>INVALID_PROOF = 8;</code>
   */
  INVALID_PROOF(8),
  /**
   * <code>INVALID_PUBLIC_DATA = 9;</code>
   */
  INVALID_PUBLIC_DATA(9),
  /**
   * <code>OTP_TOKEN_ERROR = 10;</code>
   */
  OTP_TOKEN_ERROR(10),
  /**
   * <code>INACTIVE_TRIAL = 11;</code>
   */
  INACTIVE_TRIAL(11),
  /**
   * <code>LOGIN_APPROVE_REQUIRED = 12;</code>
   */
  LOGIN_APPROVE_REQUIRED(12),
  /**
   * <code>LOGIN_BLOCKED_BY_USER = 13;</code>
   */
  LOGIN_BLOCKED_BY_USER(13),
  /**
   * <code>NO_TEAM_SSO_ASSOCIATED_WITH_DOMAIN = 14;</code>
   */
  NO_TEAM_SSO_ASSOCIATED_WITH_DOMAIN(14),
  /**
   * <code>TEAM_SSO_REQUIRED = 15;</code>
   */
  TEAM_SSO_REQUIRED(15),
  /**
   * <code>TEAM_SSO_UNAVAILABLE_FOR_USER = 16;</code>
   */
  TEAM_SSO_UNAVAILABLE_FOR_USER(16),
  /**
   * Covers numbers outside 0 to 16, such as 17 from a peer with a longer list. It has no number of
   * its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN = 0;</code>
   */
  public static final int UNKNOWN_VALUE = 0;
  /**
   * <code>INVALID_ARGUMENT = 1;</code>
   */
  public static final int INVALID_ARGUMENT_VALUE = 1;
  /**
   * <code>UNAUTHENTICATED = 2;</code>
   */
  public static final int UNAUTHENTICATED_VALUE = 2;
  /**
   * <code>OTP_TOKEN_REQUIRED = 3;</code>
   */
  public static final int OTP_TOKEN_REQUIRED_VALUE = 3;
  /**
   * <code>THROTTLED = 4;</code>
   */
  public static final int THROTTLED_VALUE = 4;
  /**
   * <code>DELETION_IS_SCHEDULED = 5;</code>
   */
  public static final int DELETION_IS_SCHEDULED_VALUE = 5;
  /**
   * <code>APP_OUTDATED = 6;</code>
   */
  public static final int APP_OUTDATED_VALUE = 6;
  /**
   * <code>NOT_MIGRATED = 7;</code>
   */
  public static final int NOT_MIGRATED_VALUE = 7;
  /**
   * <code>INVALID_PROOF = 8;</code>
   */
  public static final int INVALID_PROOF_VALUE = 8;
  /**
   * <code>INVALID_PUBLIC_DATA = 9;</code>
   */
  public static final int INVALID_PUBLIC_DATA_VALUE = 9;
  /**
   * <code>OTP_TOKEN_ERROR = 10;</code>
   */
  public static final int OTP_TOKEN_ERROR_VALUE = 10;
  /**
   * <code>INACTIVE_TRIAL = 11;</code>
   */
  public static final int INACTIVE_TRIAL_VALUE = 11;
  /**
   * <code>LOGIN_APPROVE_REQUIRED = 12;</code>
   */
  public static final int LOGIN_APPROVE_REQUIRED_VALUE = 12;
  /**
   * <code>LOGIN_BLOCKED_BY_USER = 13;</code>
   */
  public static final int LOGIN_BLOCKED_BY_USER_VALUE = 13;
  /**
   * <code>NO_TEAM_SSO_ASSOCIATED_WITH_DOMAIN = 14;</code>
   */
  public static final int NO_TEAM_SSO_ASSOCIATED_WITH_DOMAIN_VALUE = 14;
  /**
   * <code>TEAM_SSO_REQUIRED = 15;</code>
   */
  public static final int TEAM_SSO_REQUIRED_VALUE = 15;
  /**
   * <code>TEAM_SSO_UNAVAILABLE_FOR_USER = 16;</code>
   */
  public static final int TEAM_SSO_UNAVAILABLE_FOR_USER_VALUE = 16;


  @Override
  public final int getNumber() {
    // Throws rather than returning -1, so an unknown code cannot be written back as -1.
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
  public static ErrorCode valueOf(int value) {
    // Behaves the same as forNumber, including null for unlisted numbers.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ErrorCode forNumber(int value) {
    // Anything outside 0 to 16 gives null rather than UNRECOGNIZED. Callers must check for null
    // before switching on the result.
    switch (value) {
      case 0: return UNKNOWN;
      case 1: return INVALID_ARGUMENT;
      case 2: return UNAUTHENTICATED;
      case 3: return OTP_TOKEN_REQUIRED;
      case 4: return THROTTLED;
      case 5: return DELETION_IS_SCHEDULED;
      case 6: return APP_OUTDATED;
      case 7: return NOT_MIGRATED;
      case 8: return INVALID_PROOF;
      case 9: return INVALID_PUBLIC_DATA;
      case 10: return OTP_TOKEN_ERROR;
      case 11: return INACTIVE_TRIAL;
      case 12: return LOGIN_APPROVE_REQUIRED;
      case 13: return LOGIN_BLOCKED_BY_USER;
      case 14: return NO_TEAM_SSO_ASSOCIATED_WITH_DOMAIN;
      case 15: return TEAM_SSO_REQUIRED;
      case 16: return TEAM_SSO_UNAVAILABLE_FOR_USER;
      default: return null;
    }
  }

  public static EnumLiteMap<ErrorCode>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Lookups here and in isInRange both go through forNumber, so a new constant needs only its case
   * line to be recognised by both.
   */
  private static final EnumLiteMap<
      ErrorCode> internalValueMap =
        new EnumLiteMap<ErrorCode>() {
          @Override
          public ErrorCode findValueByNumber(int number) {
            return ErrorCode.forNumber(number);
          }
        };

  public static EnumVerifier internalGetVerifier() {
    return ErrorCodeVerifier.instance;
  }

  private static final class ErrorCodeVerifier implements
       EnumVerifier {
          static final EnumVerifier instance = new ErrorCodeVerifier();
    @Override
    public boolean isInRange(int number) {
      return ErrorCode.forNumber(number) != null;
    }
  };

  private final int value;

  private ErrorCode(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:ErrorCode)
}
