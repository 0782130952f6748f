package unnamed;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

/**
 * Wire numbers are fixed: undefined 0, v3 1, v5 2. Because undefined is 0, it is what an unset
 * field reads as.
 */
public enum ProtocolVersion
    implements EnumLite {
  /**
   * <code>undefined = 0;</code>
   */
  undefined(0),
  /**
   * <code>v3 = 1;</code>
   */
  v3(1),
  /**
   * <code>v5 = 2;</code>
   */
  v5(2),
  /**
   * Stands for any number not listed here, such as 3. It has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>undefined = 0;</code>
   */
  public static final int undefined_VALUE = 0;
  /**
   * <code>v3 = 1;</code>
   */
  public static final int v3_VALUE = 1;
  /**
   * <code>v5 = 2;</code>
   */
  public static final int v5_VALUE = 2;


  @Override
  public final int getNumber() {
    // A number read as UNRECOGNIZED was not kept in the enum, so there is none to return.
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
  public static ProtocolVersion valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ProtocolVersion forNumber(int value) {
    // Numbers outside 0 to 2 give null, not UNRECOGNIZED. Callers must handle null, and isInRange
    // depends on it.
    switch (value) {
      case 0: return undefined;
      case 1: return v3;
      case 2: return v5;
      default: return null;
    }
  }

  public static EnumLiteMap<ProtocolVersion>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final EnumLiteMap<
      ProtocolVersion> internalValueMap =
        new EnumLiteMap<ProtocolVersion>() {
          @Override
          public ProtocolVersion findValueByNumber(int number) {
            return ProtocolVersion.forNumber(number);
          }
        };

  public static EnumVerifier internalGetVerifier() {
    return ProtocolVersionVerifier.instance;
  }

  private static final class ProtocolVersionVerifier implements
       EnumVerifier {
          static final EnumVerifier instance = new ProtocolVersionVerifier();
    @Override
    public boolean isInRange(int number) {
      return ProtocolVersion.forNumber(number) != null;
    }
  };

  private final int value;

  private ProtocolVersion(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:ProtocolVersion)
}
