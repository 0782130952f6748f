/*
 * Gives the whole app one tracker object through getInstance, built when the class loads. Most
 * methods take Object varargs, so a call site can pass any values in any number, and those methods
 * ignore them. The int-taking getters return their argument boxed, and markPromoSeen is the only
 * method that writes anything, to the app's insensitive key-value settings. No method reads state
 * that another sets, so no call order is required.
 */
package com.server.auditor.ssh.client.utils.analytics;

import com.server.auditor.ssh.client.app.AppSettings;

/**
 * Stand-in for the analytics service: the app reports its events here and nothing is recorded or
 * sent anywhere, except the one flag markPromoSeen keeps.
 */
public final class AnalyticsTracker {
    /**
     * Created in the static initializer, so getInstance needs no lock and returns this same object
     * on every call.
     */
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /**
     * Private, so getInstance is the only way to reach the tracker.
     */
    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * clearTeamId, resetTeamId and setTeamId keep no team id, since the class has no field for
     * one; setting and then clearing it leaves nothing behind.
     */
    public void clearTeamId(Object... values) {
    }

    public void copyDownloadLink(Object... values) {
    }

    /**
     * flush and flushDeferredCall return at once: nothing is queued, so there is nothing to send
     * or wait for.
     */
    public void flush(Object... values) {
    }

    public void flushDeferredCall(Object... values) {
    }

    /** The analytics names of a sign-up's mode, setting, action and source: the stand-in reports the numbers as they are. */
    public Object getAnalyticsAction(int featureType) {
        // The int is autoboxed, so getAnalyticsAction(2) returns Integer 2; the result's runtime
        // type is Integer whatever the argument.
        return featureType;
    }

    /**
     * Any int, negative ones included, comes back unchanged: getAnalyticsSource(-1) returns
     * Integer -1.
     */
    public Object getAnalyticsSource(int authType) {
        return authType;
    }

    /**
     * getSettingId and getSetting work the same way: the argument is boxed and returned.
     */
    public Object getSettingId(int mode) {
        return mode;
    }

    public Object getSetting(int setting) {
        return setting;
    }

    /**
     * initialize and start set nothing up, so the other methods work whether or not either was
     * called first.
     */
    public void initialize(Object... values) {
    }

    public void logCancelledConnection(Object... values) {
    }

    public void logConnectionFailed(Object... values) {
    }

    /**
     * The arguments are never read: a call with none gets an empty array, and nulls or mixed types
     * throw nothing.
     */
    public void logEvent(Object... values) {
    }

    public void logKnownHostsEvent(Object... values) {
    }

    public void logPortForwarding(Object... values) {
    }

    /** The back-up-and-sync offer was taken up: kept where PromotionsRepository reads it, so the offer is not shown again. */
    public void markPromoSeen(Object... values) {
        // Ignores its arguments and writes the flag as true; calling it again leaves it true, and
        // nothing in this class writes false. The key string is what the reader looks up, so both
        // sides must change together.
        AppSettings.getInstance().getInsensitiveKeyValueRepository().edit()
                .putBoolean("backup_and_sync_promo_dismissed", true).apply();
    }

    /**
     * Unlike markPromoSeen it writes nothing, so this method keeps no vault flag.
     */
    public void markVaultSeen(Object... values) {
    }

    public void onDisconnectMessage(Object... values) {
    }

    public void onSftpConnectionAttempt(Object... values) {
    }

    public void onSftpConnectionStarted(Object... values) {
    }

    public void prepareEmail(Object... values) {
    }

    public void reportActionModeStarted(Object... values) {
    }

    public void reportChooseProviderScreenShown(Object... values) {
    }

    public void reportContextMenuOpened(Object... values) {
    }

    public void reportGenerateKeyOpened(Object... values) {
    }

    public void reportGroupDeleted(Object... values) {
    }

    public void reportGroupShared(Object... values) {
    }

    public void reportHostsImported(Object... values) {
    }

    public void reportImportError(Object... values) {
    }

    public void reportImportKeyOpened(Object... values) {
    }

    public void reportInstallAuthyScreenShown(Object... values) {
    }

    public void reportKeychainStats(Object... values) {
    }

    public void reportLastTabSelected(Object... values) {
    }

    public void reportNewBiometricKeyOpened(Object... values) {
    }

    public void reportNewPackageOpened(Object... values) {
    }

    public void reportNewSnippetOpened(Object... values) {
    }

    public void reportPackageDeleted(Object... values) {
    }

    public void reportPasteKeyOpened(Object... values) {
    }

    public void reportPortForwardingWizardSkipped(Object... values) {
    }

    public void reportSelectionModeStarted(Object... values) {
    }

    /**
     * reportSignIn, reportSignInError and the trackSignIn methods keep no sign-in state between
     * calls.
     */
    public void reportSignIn(Object... values) {
    }

    public void reportSignInError(Object... values) {
    }

    public void reportSignInScreenShown(Object... values) {
    }

    public void reportSnippetSharingStarted(Object... values) {
    }

    public void reportSnippetUsed(Object... values) {
    }

    public void reportSnippetsDeleted(Object... values) {
    }

    public void reportSnippetsScreenOpened(Object... values) {
    }

    public void reportTwoFactorProviderChosen(Object... values) {
    }

    /**
     * reset clears nothing: markPromoSeen's flag stays true in the settings after it.
     */
    public void reset(Object... values) {
    }

    public void resetTeamId(Object... values) {
    }

    /**
     * saveEmail and saveSyncKeysAndPasswords store nothing, and no method here hands a saved value
     * back.
     */
    public void saveEmail(Object... values) {
    }

    public void saveSyncKeysAndPasswords(Object... values) {
    }

    public void sendActionModeStartedEvent(Object... values) {
    }

    public void sendAddHostEvent(Object... values) {
    }

    public void sendHelpDeskItemClickedEvent(Object... values) {
    }

    public void sendItemAddedEvent(Object... values) {
    }

    public void sendMultiSelectEvent(Object... values) {
    }

    public void sendOpenedEvent(Object... values) {
    }

    public void sendPassphraseExplanationScreenViewed(Object... values) {
    }

    public void sendPortForwardingWizardStartedEvent(Object... values) {
    }

    public void sendRateAppEvent(Object... values) {
    }

    public void sendSftpPickerOpenedEvent(Object... values) {
    }

    public void sendSignInSuccessEvent(Object... values) {
    }

    public void sendSignUpScreenShownEvent(Object... values) {
    }

    public void sendSignUpSuccessEvent(Object... values) {
    }

    public void sendTerminalSessionEvent(Object... values) {
    }

    public void setTeamId(Object... values) {
    }

    /**
     * setUserData keeps no user data, so later track calls carry only their own arguments, which
     * are ignored as well.
     */
    public void setUserData(Object... values) {
    }

    public void skipAccount(Object... values) {
    }

    public void start(Object... values) {
    }

    /** The analytics name of a sign-in method: the stand-in reports the method's number as it is. */
    public Object toAnalyticsAuthType(int authType) {
        // For example toAnalyticsAuthType(1) returns Integer 1; every int maps to itself.
        return authType;
    }

    public void trackActionModeOpened(Object... values) {
    }

    public void trackAppForeground(Object... values) {
    }

    public void trackAuthPrompt(Object... values) {
    }

    public void trackAwsBucketsLoadFailed(Object... values) {
    }

    public void trackAwsBucketsLoaded(Object... values) {
    }

    public void trackAwsViewBucketsClicked(Object... values) {
    }

    public void trackBackupAndSyncOpened(Object... values) {
    }

    /**
     * Accepts AnalyticsEvents.BillingIssue values like any other Object and does not read them, so
     * a null or unexpected value has no effect.
     */
    public void trackBillingIssue(Object... values) {
    }

    public void trackBiometricKeyEditClosed(Object... values) {
    }

    public void trackBulkMergeFinished(Object... values) {
    }

    public void trackBuyNowClicked(Object... values) {
    }

    public void trackCheckoutPageOpened(Object... values) {
    }

    public void trackCheckoutStarted(Object... values) {
    }

    public void trackChoosePlanScreenShown(Object... values) {
    }

    public void trackCommandCompletion(Object... values) {
    }

    /**
     * trackConnectionAttempt, trackConnectionCancelled and trackConnectionFailure are independent:
     * a failure report needs no earlier attempt report.
     */
    public void trackConnectionAttempt(Object... values) {
    }

    public void trackConnectionCancelled(Object... values) {
    }

    public void trackConnectionFailure(Object... values) {
    }

    public void trackConnectionType(Object... values) {
    }

    public void trackContactUsClicked(Object... values) {
    }

    public void trackCopyInvitationLink(Object... values) {
    }

    public void trackCreateSnippet(Object... values) {
    }

    public void trackCopyCodeClicked(Object... values) {
    }

    public void trackCopyCodeScreenShown(Object... values) {
    }

    public void trackCreateTeam(Object... values) {
    }

    public void trackCredentialsSharing(Object... values) {
    }

    public void trackCredentialsSharingModeSelected(Object... values) {
    }

    public void trackDeactivateClicked(Object... values) {
    }

    public void trackDowngradeButtonClicked(Object... values) {
    }

    public void trackDownloadLinkCopied(Object... values) {
    }

    public void trackEvent(Object... values) {
    }

    public void trackExpiredScreenShown(Object... values) {
    }

    public void trackFreeContinue(Object... values) {
    }

    public void trackFreeSuccessScreenShown(Object... values) {
    }

    public void trackGetLinkViaEmailClicked(Object... values) {
    }

    public void trackHostCreated(Object... values) {
    }

    public void trackHostsLoaded(Object... values) {
    }

    public void trackKeyCreated(Object... values) {
    }

    public void trackKeysCounts(Object... values) {
    }

    public void trackMemberTap(Object... values) {
    }

    public void trackMultiKeyChangesSaved(Object... values) {
    }

    public void trackMultiKeyUsed(Object... values) {
    }

    public void trackNewKeyPair(Object... values) {
    }

    public void trackNextToPickYourSetup(Object... values) {
    }

    public void trackOnlineMembers(Object... values) {
    }

    public void trackPasswordBreachCheck(Object... values) {
    }

    public void trackPathChoiceStarted(Object... values) {
    }

    public void trackPlanOverviewScreenViewed(Object... values) {
    }

    public void trackPlanSelected(Object... values) {
    }

    public void trackPortForwardingFieldEvent(Object... values) {
    }

    public void trackPreviewShown(Object... values) {
    }

    public void trackProTrialSuccess(Object... values) {
    }

    /**
     * trackScreen, trackScreenEvent, trackScreenShown and trackScreenView all ignore their
     * arguments, so it makes no difference which one a screen calls.
     */
    public void trackScreen(Object... values) {
    }

    public void trackScreenEvent(Object... values) {
    }

    public void trackScreenShown(Object... values) {
    }

    public void trackScreenView(Object... values) {
    }

    public void trackSharingScreenClosed(Object... values) {
    }

    public void trackSharingScreenOpened(Object... values) {
    }

    public void trackSignUpContinue(Object... values) {
    }

    public void trackSkipSignUp(Object... values) {
    }

    public void trackSlideSelected(Object... values) {
    }

    public void trackSnippetCompletion(Object... values) {
    }

    public void trackSnippetCreated(Object... values) {
    }

    public void trackSnippetInserted(Object... values) {
    }

    public void trackSnippetSessionStarted(Object... values) {
    }

    public void trackSnippetsRefresh(Object... values) {
    }

    public void trackStartupSnippetExecuted(Object... values) {
    }

    /**
     * A sync error passed here is not read, so reporting it cannot throw or change the sync.
     */
    public void trackSyncError(Object... values) {
    }

    public void trackTeamKeyCreated(Object... values) {
    }

    public void trackTeamMemberKey(Object... values) {
    }

    public void trackTeamMembersCount(Object... values) {
    }

    /**
     * The team-trial methods from here on need no step order; any of them may be called alone.
     */
    public void trackTeamTrialCreateAccountOpened(Object... values) {
    }

    public void trackTeamTrialCreateTeamOpened(Object... values) {
    }

    public void trackTeamTrialGroupPickerOpened(Object... values) {
    }

    public void trackTeamTrialInviteMembersOpened(Object... values) {
    }

    public void trackTeamTrialOpened(Object... values) {
    }

    public void trackTeamTrialSuccessScreenOpened(Object... values) {
    }

    public void trackTeamTrialWizardOpened(Object... values) {
    }

    public void trackTrialExtended(Object... values) {
    }

    public void trackTrialExtensionDowngradeClicked(Object... values) {
    }

    public void trackTrialExtensionPromotionShown(Object... values) {
    }

    public void trackTrialExtensionRequested(Object... values) {
    }

    public void trackUser(Object... values) {
    }

    public void trackViewBucketsButtonPressed(Object... values) {
    }

    public void trackWelcomeComplete(Object... values) {
    }

    public void trackPasswordBreached(Object... values) {
    }

    public void trackSignIn(Object... values) {
    }

    /**
     * trackColorSchemeSelectedInSettings, trackColorSchemeSelectedInGroupEditor and
     * trackColorSchemeSelectedInEditor differ only in name; nothing here tells the three places
     * apart.
     */
    public void trackColorSchemeSelectedInSettings(Object... values) {
    }

    public void trackColorSchemeSelectedInGroupEditor(Object... values) {
    }

    public void trackColorSchemeSelectedInEditor(Object... values) {
    }

    public void trackFontSelected(Object... values) {
    }

    public void sendItemRemovedEvent(Object... values) {
    }

    /**
     * logError and trackError drop whatever they get, a Throwable included: nothing is logged or
     * rethrown, so a caller that needs the error seen must log it itself.
     */
    public void logError(Object... values) {
    }

    public void trackEnterpriseSso(Object... values) {
    }

    public void trackUnlockScreen(Object... values) {
    }

    public void trackSignInScreen(Object... values) {
    }

    public void trackLoginScreen(Object... values) {
    }

    public void trackEnterpriseSignInStart(Object... values) {
    }

    public void trackError(Object... values) {
    }

    public void sendColorSchemeChanged(Object... values) {
    }

    /** The account e-mail report of a team trial and its setting's names: the stand-in reports the numbers as they are. */
    public void showMessage(Object... values) {
    }

    /**
     * Returns the boxed id, an Integer, not a String: getString(7) gives Integer 7, and casting
     * that to String throws ClassCastException.
     */
    public Object getString(int id) {
        return id;
    }

    /**
     * Boxes its id the same way: getInt(7) gives Integer 7.
     */
    public Object getInt(int id) {
        return id;
    }
}
