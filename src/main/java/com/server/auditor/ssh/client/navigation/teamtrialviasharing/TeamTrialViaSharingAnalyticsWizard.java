/*
 * Sends team trial wizard events to the AnalyticsTracker; each screen-opened log method fires at
 * most once per instance. Each such method checks its own flag, sets it and then calls the
 * tracker, so repeated calls on the same object do nothing. logCreateTeamWizard has no flag and
 * tracks on every call. The flags form the object's value: equals, hashCode and toString use them
 * and ignore the tracker. The no-argument constructor starts every flag as false.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

public final class TeamTrialViaSharingAnalyticsWizard {
    /**
     * Fetched once from AnalyticsTracker.getInstance in the constructor and used by every log
     * method.
     */
    private final AnalyticsTracker tracker;
    /**
     * Sent flags, one per screen event. True means the event has already gone out, or the
     * constructor marked it as sent, so the matching log method skips it.
     */
    private boolean isWizardOpenedSent;
    private boolean isInviteMembersOpenedSent;
    private boolean isGroupPickerOpenedSent;
    private boolean isCreateTeamOpenedSent;
    private boolean isPurchaseTeamOpenedSent;
    private boolean isCreateAccountOpenedSent;
    private boolean isSuccessScreenOpenedSent;

    /**
     * Passing true for a flag marks that event as already sent, so its log method never tracks it
     * on this instance.
     */
    public TeamTrialViaSharingAnalyticsWizard(boolean isWizardOpenedSent, boolean isInviteMembersOpenedSent, boolean isGroupPickerOpenedSent, boolean isCreateTeamOpenedSent, boolean isPurchaseTeamOpenedSent, boolean isCreateAccountOpenedSent, boolean isSuccessScreenOpenedSent) {
        this.isWizardOpenedSent = isWizardOpenedSent;
        this.isInviteMembersOpenedSent = isInviteMembersOpenedSent;
        this.isGroupPickerOpenedSent = isGroupPickerOpenedSent;
        this.isCreateTeamOpenedSent = isCreateTeamOpenedSent;
        this.isPurchaseTeamOpenedSent = isPurchaseTeamOpenedSent;
        this.isCreateAccountOpenedSent = isCreateAccountOpenedSent;
        this.isSuccessScreenOpenedSent = isSuccessScreenOpenedSent;
        this.tracker = AnalyticsTracker.getInstance();
    }

    /**
     * No flag guards this event, so every call sends one create-team event with the wizard source.
     */
    public final void logCreateTeamWizard() {
        this.tracker.trackCreateTeam(AnalyticsEvents.CreateTeamSource.CREATEMINUSTEAM_WIZARD);
    }

    public final void logCreateAccountOpened() {
        // The flag is set before the tracker is called, so if that call throws, the event is still
        // not retried on a later call.
        if (!this.isCreateAccountOpenedSent) {
            this.isCreateAccountOpenedSent = true;
            this.tracker.trackTeamTrialCreateAccountOpened();
        }
    }

    public final void logCreateTeamOpened() {
        if (!this.isCreateTeamOpenedSent) {
            this.isCreateTeamOpenedSent = true;
            this.tracker.trackTeamTrialCreateTeamOpened();
        }
    }

    public final void logGroupPickerOpened() {
        if (!this.isGroupPickerOpenedSent) {
            this.isGroupPickerOpenedSent = true;
            this.tracker.trackTeamTrialGroupPickerOpened();
        }
    }

    public final void logInviteMembersOpened() {
        if (!this.isInviteMembersOpenedSent) {
            this.isInviteMembersOpenedSent = true;
            this.tracker.trackTeamTrialInviteMembersOpened();
        }
    }

    /**
     * Folds the seven flags in field order, each as 0 or 1, multiplying by 31 between them. All
     * false gives 0, only the last flag true gives 1, and only the first flag true gives 31 to the
     * sixth power, 887503681.
     */
    @Override
    public int hashCode() {
        int result = this.isWizardOpenedSent ? 1 : 0;
        result = result * 31 + (this.isInviteMembersOpenedSent ? 1 : 0);
        result = result * 31 + (this.isGroupPickerOpenedSent ? 1 : 0);
        result = result * 31 + (this.isCreateTeamOpenedSent ? 1 : 0);
        result = result * 31 + (this.isPurchaseTeamOpenedSent ? 1 : 0);
        result = result * 31 + (this.isCreateAccountOpenedSent ? 1 : 0);
        result = result * 31 + (this.isSuccessScreenOpenedSent ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TeamTrialViaSharingAnalyticsWizard(isWizardOpenedSent=" + this.isWizardOpenedSent + ", isInviteMembersOpenedSent=" + this.isInviteMembersOpenedSent + ", isGroupPickerOpenedSent=" + this.isGroupPickerOpenedSent + ", isCreateTeamOpenedSent=" + this.isCreateTeamOpenedSent + ", isPurchaseTeamOpenedSent=" + this.isPurchaseTeamOpenedSent + ", isCreateAccountOpenedSent=" + this.isCreateAccountOpenedSent + ", isSuccessScreenOpenedSent=" + this.isSuccessScreenOpenedSent + ')';
    }

    // Each set bit of mask replaces the matching argument with its default value (false).
    public TeamTrialViaSharingAnalyticsWizard(boolean isWizardOpenedSent, boolean isInviteMembersOpenedSent, boolean isGroupPickerOpenedSent, boolean isCreateTeamOpenedSent, boolean isPurchaseTeamOpenedSent, boolean isCreateAccountOpenedSent, boolean isSuccessScreenOpenedSent, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) forces isWizardOpenedSent and isGroupPickerOpenedSent
        // to false and keeps the other five as passed.
        this((mask & 1) != 0 ? false : isWizardOpenedSent,
                (mask & 2) != 0 ? false : isInviteMembersOpenedSent,
                (mask & 4) != 0 ? false : isGroupPickerOpenedSent,
                (mask & 8) != 0 ? false : isCreateTeamOpenedSent,
                (mask & 16) != 0 ? false : isPurchaseTeamOpenedSent,
                (mask & 32) != 0 ? false : isCreateAccountOpenedSent,
                (mask & 64) != 0 ? false : isSuccessScreenOpenedSent);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeamTrialViaSharingAnalyticsWizard)) {
            return false;
        }
        TeamTrialViaSharingAnalyticsWizard teamTrialViaSharingAnalyticsWizard = (TeamTrialViaSharingAnalyticsWizard) obj;
        // Compares only the seven flags; the tracker field is not compared, so two wizards in the
        // same sent state are equal.
        if (this.isWizardOpenedSent != teamTrialViaSharingAnalyticsWizard.isWizardOpenedSent) {
            return false;
        }
        if (this.isInviteMembersOpenedSent != teamTrialViaSharingAnalyticsWizard.isInviteMembersOpenedSent) {
            return false;
        }
        if (this.isGroupPickerOpenedSent != teamTrialViaSharingAnalyticsWizard.isGroupPickerOpenedSent) {
            return false;
        }
        if (this.isCreateTeamOpenedSent != teamTrialViaSharingAnalyticsWizard.isCreateTeamOpenedSent) {
            return false;
        }
        if (this.isPurchaseTeamOpenedSent != teamTrialViaSharingAnalyticsWizard.isPurchaseTeamOpenedSent) {
            return false;
        }
        if (this.isCreateAccountOpenedSent != teamTrialViaSharingAnalyticsWizard.isCreateAccountOpenedSent) {
            return false;
        }
        return this.isSuccessScreenOpenedSent == teamTrialViaSharingAnalyticsWizard.isSuccessScreenOpenedSent;
    }

    public final void logSuccessScreenOpened() {
        if (!this.isSuccessScreenOpenedSent) {
            this.isSuccessScreenOpenedSent = true;
            this.tracker.trackTeamTrialSuccessScreenOpened();
        }
    }

    public final void logWizardOpened() {
        if (!this.isWizardOpenedSent) {
            this.isWizardOpenedSent = true;
            this.tracker.trackTeamTrialWizardOpened();
        }
    }

    public TeamTrialViaSharingAnalyticsWizard() {
        // Mask 127 has all seven low bits set, so every flag is replaced by false whatever is
        // passed here.
        this(false, false, false, false, false, false, false, 127, null);
    }
}
