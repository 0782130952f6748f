// Protobuf-lite message written for the callers of this package (lite runtime layout).

package unnamed;

public interface BulkAccountV2OuterClass$BulkAccountV2OrBuilder extends
    // @@protoc_insertion_point(interface_extends:auth.BulkAccountV2OuterClass$BulkAccountV2)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
   * @return Whether the trial field is set.
   */
  boolean hasTrial();
  /**
   * <code>.auth.BulkAccountV2OuterClass$Trial trial = 1;</code>
   * @return The trial.
   */
  unnamed.BulkAccountV2OuterClass$Trial getTrial();

  /**
   * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
   * @return Whether the student field is set.
   */
  boolean hasStudent();
  /**
   * <code>.auth.BulkAccountOuterClass$Student student = 2;</code>
   * @return The student.
   */
  unnamed.BulkAccountOuterClass$Student getStudent();

  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
   * @return Whether the personalSubscription field is set.
   */
  boolean hasPersonalSubscription();
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 personal_subscription = 3;</code>
   * @return The personalSubscription.
   */
  unnamed.BulkAccountV2OuterClass$SubscriptionV2 getPersonalSubscription();

  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
   * @return Whether the teamSubscription field is set.
   */
  boolean hasTeamSubscription();
  /**
   * <code>.auth.BulkAccountV2OuterClass$SubscriptionV2 team_subscription = 4;</code>
   * @return The teamSubscription.
   */
  unnamed.BulkAccountV2OuterClass$SubscriptionV2 getTeamSubscription();

  /**
   * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
   * @return Whether the account field is set.
   */
  boolean hasAccount();
  /**
   * <code>.auth.BulkAccountV2OuterClass$AccountV2 account = 5;</code>
   * @return The account.
   */
  unnamed.BulkAccountV2OuterClass$AccountV2 getAccount();

  /**
   * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
   * @return Whether the team field is set.
   */
  boolean hasTeam();
  /**
   * <code>.auth.BulkAccountV2OuterClass$TeamV2 team = 6;</code>
   * @return The team.
   */
  unnamed.BulkAccountV2OuterClass$TeamV2 getTeam();
}
