/*
 * Groups, as public nested enums, the fixed values that calls into the analytics tracker pass
 * along; the class holds nothing else.
 */
package com.server.auditor.ssh.client.utils.analytics;

/**
 * The values that analytics events carry.
 */
public final class AnalyticsEvents {
    /**
     * Private, so no code outside the class can create an instance; callers name the enums as
     * AnalyticsEvents.Action and so on.
     */
    private AnalyticsEvents() {
    }

    /**
     * An enum constant's position sets its ordinal, so inserting a constant in the middle shifts
     * the ordinals of those after it, while appending one keeps them.
     */
    public enum Action {
        INVITE_COLLEAGUES
    }

    public enum ActionModeScreen {
        SFTP
    }

    public enum ActionModeSource {
        TERMINALS
    }

    public enum AnalyticsScreen {
        HISTORY, SFTP_SCREEN
    }

    public enum AuthEventType {
        KEYBOARD_INTERACTIVE, PASSPHRASE, PASSWORD, PROTOCOL, USERNAME
    }

    public enum BillingIssue {
        BILLING_ISSUE, CONNECTION_ISSUE, ERROR, ITEM_ISSUE, USER_CANCELED
    }

    /**
     * BreachedStatus and PasswordBreachResult have the same two constants but are distinct types,
     * so a value of one cannot be passed where the other is required.
     */
    public enum BreachedStatus {
        NO, YES
    }

    public enum ConnectionEventType {
        LOCAL, MOSH, PORT_FORWARDING, SERIAL, SSH, TELNET
    }

    public enum ConnectionFeature {
        PORT_FORWARDING
    }

    public enum ConnectionOrigin {
        PORT_FORWARDING
    }

    public enum CreateTeamSource {
        CREATEMINUSTEAM_WIZARD
    }

    public enum CredentialsSharingMode {
        CREDENTIALS, MULTI_KEY, NO_CREDENTIALS
    }

    public enum CredentialsType {
        HARD_CREDENTIALS, INVESTIGATION_REQUIRED, NO_CREDENTIALS, SOFT_CREDENTIALS
    }

    public enum DestinationSource {

    }

    public enum ForwardingField {
        DESTINATION_HOST, LABEL, LOCAL_PORT, REMOTE_PORT, SELECT_HOST
    }

    /**
     * The three kinds of SSH port forwarding: local, remote and dynamic.
     */
    public enum ForwardingKind {
        DYNAMIC, LOCAL, REMOTE
    }

    public enum HelpDeskItem {
        BUG_REPORT, CHANGELOG, DOCUMENTATION, FEATURE_REQUEST, LIBRARIES
    }

    public enum ImportEvent {
        INCORRECT_CREDENTIALS, USER_CANCELED
    }

    public enum ImportSource {
        GENERATED, IMPORTED, PASTED
    }

    public enum InviteLinkSource {
        WHOS_IN_TERMIUS
    }

    public enum ItemType {
        BIOMETRIC_KEY, IDENTITY, SSH_CERTIFICATE, SSH_KEY
    }

    public enum KnownHostEvent {
        FINGERPRINT_CHANGED, NEW_FINGERPRINT
    }

    public enum MultiSelectSource {
        PORT_FORWARDING
    }

    public enum PasswordBreachResult {
        NO, YES
    }

    public enum PlanSource {
        LOGOUT_SCREEN, TRIAL_EXPIRED, FEATURE_ONBOARDING, ENABLE_SYNC_WARNING
    }

    public enum PurchaseSource {
        CHOOSE_PLAN_SCREEN
    }

    /**
     * Screen, ScreenName and ScreenType are separate enums, so a value of one is not accepted
     * where another's type is required.
     */
    public enum Screen {
        SNIPPETS
    }

    public enum ScreenName {
        ACCOUNT_DETAILS, CHOOSE_PLAN_SCREEN, FEATURES_LIST_SCREEN, FEATURE_DESCRIPTION_SCREEN, TERMINAL, TRIAL_EXPIRED_SCREEN
    }

    public enum ScreenType {
        KEYCHAIN
    }

    public enum SectionType {
        KNOWN_HOSTS
    }

    public enum SessionType {
        PORT_FORWARDING
    }

    public enum SettingKey {
        EMAIL
    }

    public enum StorageType {
        CLOUD, LOCAL, SEPKEY
    }

    public enum SubscriptionPeriod {
        MONTHLY, YEARLY
    }
}
