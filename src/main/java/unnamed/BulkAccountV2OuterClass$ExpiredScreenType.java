// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

/**
 * Protobuf enum {@code auth.BulkAccountV2OuterClass$ExpiredScreenType}
 */
public enum BulkAccountV2OuterClass$ExpiredScreenType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>NO_EXPIRED_SCREEN = 0;</code>
   */
  NO_EXPIRED_SCREEN(0),
  /**
   * <code>SUBSCRIBED_TRIAL_TEAM_OWNER = 1;</code>
   */
  SUBSCRIBED_TRIAL_TEAM_OWNER(1),
  /**
   * <code>SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS = 2;</code>
   */
  SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS(2),
  /**
   * Holds -1, which no wire value uses; it stands for a number that forNumber cannot map, and
   * getNumber refuses it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>NO_EXPIRED_SCREEN = 0;</code>
   */
  public static final int NO_EXPIRED_SCREEN_VALUE = 0;
  /**
   * <code>SUBSCRIBED_TRIAL_TEAM_OWNER = 1;</code>
   */
  public static final int SUBSCRIBED_TRIAL_TEAM_OWNER_VALUE = 1;
  /**
   * <code>SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS = 2;</code>
   */
  public static final int SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS_VALUE = 2;


  @java.lang.Override
  public final int getNumber() {
    // Checked first because UNRECOGNIZED stores -1; returning that would hand callers a number
    // outside the declared 0 to 2.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static BulkAccountV2OuterClass$ExpiredScreenType valueOf(int value) {
    // Delegates to forNumber, so an unknown number also yields null here.
    return forNumber(value);
  }

  /**
   * Maps a wire number to its constant by switch; any number other than 0, 1 or 2 gives null, not
   * UNRECOGNIZED, so callers must handle null. For example, forNumber(1) returns
   * SUBSCRIBED_TRIAL_TEAM_OWNER and forNumber(5) returns null.
   */
  public static BulkAccountV2OuterClass$ExpiredScreenType forNumber(int value) {
    switch (value) {
      case 0: return NO_EXPIRED_SCREEN;
      case 1: return SUBSCRIBED_TRIAL_TEAM_OWNER;
      case 2: return SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<BulkAccountV2OuterClass$ExpiredScreenType>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Lookup handed to the protobuf runtime; it defers to forNumber so both paths agree on which
   * numbers exist.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      BulkAccountV2OuterClass$ExpiredScreenType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<BulkAccountV2OuterClass$ExpiredScreenType>() {
          @java.lang.Override
          public BulkAccountV2OuterClass$ExpiredScreenType findValueByNumber(int number) {
            return BulkAccountV2OuterClass$ExpiredScreenType.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return ExpiredScreenTypeVerifier.INSTANCE;
  }

  /**
   * Runtime check of whether a number is known; isInRange(3) is false because forNumber(3) returns
   * null, while 0, 1 and 2 are true.
   */
  private static final class ExpiredScreenTypeVerifier implements 
       com.google.protobuf.Internal.EnumVerifier { 
          static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new ExpiredScreenTypeVerifier();
          @java.lang.Override
          public boolean isInRange(int number) {
            return BulkAccountV2OuterClass$ExpiredScreenType.forNumber(number) != null;
          }
        };

  /**
   * Number given in each constant's declaration and returned by getNumber; it is final and set
   * once by the constructor.
   */
  private final int value;

  private BulkAccountV2OuterClass$ExpiredScreenType(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:auth.BulkAccountV2OuterClass$ExpiredScreenType)
}

