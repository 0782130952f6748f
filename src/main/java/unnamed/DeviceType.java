package unnamed;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

/**
 * Wire numbers 0 to 4 are fixed by the message format. Renumbering one would make old and new
 * peers disagree on the device kind. UNKNOWN_MOBILE_TYPE, at 0, is what an unset field reads as.
 */
public enum DeviceType
    implements EnumLite {
  /**
   * <code>UNKNOWN_MOBILE_TYPE = 0;</code>
   */
  UNKNOWN_MOBILE_TYPE(0),
  /**
   * <code>iPhone = 1;</code>
   */
  iPhone(1),
  /**
   * <code>Google = 2;</code>
   */
  Google(2),
  /**
   * <code>Desktop = 3;</code>
   */
  Desktop(3),
  /**
   * <code>AccountManagement = 4;</code>
   */
  AccountManagement(4),
  /**
   * Covers numbers outside 0 to 4, such as 5. It has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN_MOBILE_TYPE = 0;</code>
   */
  public static final int UNKNOWN_MOBILE_TYPE_VALUE = 0;
  /**
   * <code>iPhone = 1;</code>
   */
  public static final int iPhone_VALUE = 1;
  /**
   * <code>Google = 2;</code>
   */
  public static final int Google_VALUE = 2;
  /**
   * <code>Desktop = 3;</code>
   */
  public static final int Desktop_VALUE = 3;
  /**
   * <code>AccountManagement = 4;</code>
   */
  public static final int AccountManagement_VALUE = 4;


  @Override
  public final int getNumber() {
    // Throws rather than returning -1, so -1 is never written as a device type.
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
  public static DeviceType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static DeviceType forNumber(int value) {
    // Anything other than 0 to 4 gives null rather than UNRECOGNIZED, so callers must check for
    // null.
    switch (value) {
      case 0: return UNKNOWN_MOBILE_TYPE;
      case 1: return iPhone;
      case 2: return Google;
      case 3: return Desktop;
      case 4: return AccountManagement;
      default: return null;
    }
  }

  public static EnumLiteMap<DeviceType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final EnumLiteMap<
      DeviceType> internalValueMap =
        new EnumLiteMap<DeviceType>() {
          @Override
          public DeviceType findValueByNumber(int number) {
            return DeviceType.forNumber(number);
          }
        };

  public static EnumVerifier internalGetVerifier() {
    return DeviceTypeVerifier.instance;
  }

  private static final class DeviceTypeVerifier implements
       EnumVerifier {
          static final EnumVerifier instance = new DeviceTypeVerifier();
    @Override
    public boolean isInRange(int number) {
      return DeviceType.forNumber(number) != null;
    }
  };

  private final int value;

  private DeviceType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:DeviceType)
}
