package unnamed;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

/**
 * Wire numbers 0 to 4 are fixed by the message format. Renumbering one would make old and new
 * peers read each other's statuses differently. UNKNOWN_STATUS, at 0, is what an unset field reads
 * as.
 */
public enum ResponseStatus
    implements EnumLite {
  /**
   * <code>UNKNOWN_STATUS = 0;</code>
   */
  UNKNOWN_STATUS(0),
  /**
   * <code>SUCCESS = 1;</code>
   */
  SUCCESS(1),
  /**
   * <code>REJECTION = 2;</code>
   */
  REJECTION(2),
  /**
   * <code>PENDING = 3;</code>
   */
  PENDING(3),
  /**
   * <code>RETRYING = 4;</code>
   */
  RETRYING(4),
  /**
   * Covers numbers outside 0 to 4, such as 5. It has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN_STATUS = 0;</code>
   */
  public static final int UNKNOWN_STATUS_VALUE = 0;
  /**
   * <code>SUCCESS = 1;</code>
   */
  public static final int SUCCESS_VALUE = 1;
  /**
   * <code>REJECTION = 2;</code>
   */
  public static final int REJECTION_VALUE = 2;
  /**
   * <code>PENDING = 3;</code>
   */
  public static final int PENDING_VALUE = 3;
  /**
   * <code>RETRYING = 4;</code>
   */
  public static final int RETRYING_VALUE = 4;


  @Override
  public final int getNumber() {
    // Throws rather than returning -1, so -1 is never written as a status.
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
  public static ResponseStatus valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ResponseStatus forNumber(int value) {
    // Anything other than 0 to 4 gives null rather than UNRECOGNIZED, so callers must check for
    // null.
    switch (value) {
      case 0: return UNKNOWN_STATUS;
      case 1: return SUCCESS;
      case 2: return REJECTION;
      case 3: return PENDING;
      case 4: return RETRYING;
      default: return null;
    }
  }

  public static EnumLiteMap<ResponseStatus>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final EnumLiteMap<
      ResponseStatus> internalValueMap =
        new EnumLiteMap<ResponseStatus>() {
          @Override
          public ResponseStatus findValueByNumber(int number) {
            return ResponseStatus.forNumber(number);
          }
        };

  public static EnumVerifier internalGetVerifier() {
    return ResponseStatusVerifier.instance;
  }

  private static final class ResponseStatusVerifier implements
       EnumVerifier {
          static final EnumVerifier instance = new ResponseStatusVerifier();
    @Override
    public boolean isInRange(int number) {
      return ResponseStatus.forNumber(number) != null;
    }
  };

  private final int value;

  private ResponseStatus(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:ResponseStatus)
}
