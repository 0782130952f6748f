/*
 * Decides which host and group context-menu items are shown, from account flags read from
 * AppSettings and from whether the host or group is shared. updateGroupMenu derives the role flags
 * once, then runs the sharing pass and after it the delete pass, both writing to the same menu.
 * updateHostMenu and isGroupEditable are separate checks that read settings directly. Each helper
 * only toggles visibility and expects the menu to contain every id it looks up.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.view.Menu;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.remote.PromotionsRepository;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.sharing.interactors.SharingFeatureAvailabilityInteractor;

public final class GroupMenuVisibilityHelper {
    private final PromotionsRepository promotionsRepository;
    private final SharingFeatureAvailabilityInteractor sharingFeatureAvailabilityInteractor;
    private final AppSettings termiusStorage;

    public GroupMenuVisibilityHelper(AppSettings termiusStorage,
                                     PromotionsRepository promotionsRepository,
                                     SharingFeatureAvailabilityInteractor sharingFeatureAvailabilityInteractor) {
        this.termiusStorage = termiusStorage;
        this.promotionsRepository = promotionsRepository;
        this.sharingFeatureAvailabilityInteractor = sharingFeatureAvailabilityInteractor;
    }

    /**
     * Returns true when the first flag is set, or when the second and third are both set;
     * updateSharingVisibility fills these slots with canShare, isAdminTeamMember and
     * hasSharingPlan, in that order.
     */
    private final boolean isShareAllowed(boolean isPro, boolean isTeamMember, boolean isAdmin) {
        return isPro || (isTeamMember && isAdmin);
    }

    /**
     * Acts only on a shared group for a user who is neither Pro nor an admin team member. Example:
     * a shared root group for such a user hides both delete and unshare_group, while a shared
     * subgroup hides only delete.
     */
    private final void updateDeleteVisibility(Menu menu,
                                              boolean isRootGroup,
                                              boolean isPro,
                                              boolean isAdminTeamMember,
                                              boolean isShared) {
        if (!isShared || isPro || isAdminTeamMember) return;
        if (isRootGroup) {
            menu.findItem(R.id.delete).setVisible(false);
            menu.findItem(R.id.unshare_group).setVisible(false);
        } else if (!isAdminTeamMember) {
            menu.findItem(R.id.delete).setVisible(false);
        }
    }

    /**
     * Can only show share_group, never hide it. Because of the early return and the &&
     * short-circuit, isSharingFeatureAvailableBlocking is called only when canShare is true and
     * the promotion is available.
     */
    private final void updateShareVisibility(Menu menu, boolean canShare) {
        if (!canShare) return;
        boolean shouldShowSharing = promotionsRepository.isSharingPromotionAvailable()
                && sharingFeatureAvailabilityInteractor.isSharingFeatureAvailableBlocking();
        if (shouldShowSharing) {
            menu.findItem(R.id.share_group).setVisible(true);
        }
    }

    /**
     * Three exclusive cases. For a root group where isShareAllowed holds, exactly one of
     * share_group and unshare_group is shown, by isShared. Otherwise any team member or admin has
     * both hidden. Anyone else falls through to updateShareVisibility, which receives isRootGroup
     * as its canShare flag. Example: a shared root group with canShare true hides share and shows
     * unshare.
     */
    private final void updateSharingVisibility(Menu menu,
                                               boolean isRootGroup,
                                               boolean canShare,
                                               boolean isTeamMember,
                                               boolean isAdminTeamMember,
                                               boolean isShared,
                                               boolean hasSharingPlan) {
        if (isRootGroup && isShareAllowed(canShare, isAdminTeamMember, hasSharingPlan)) {
            menu.findItem(R.id.share_group).setVisible(!isShared);
            menu.findItem(R.id.unshare_group).setVisible(isShared);
        } else if (isTeamMember || isAdminTeamMember) {
            menu.findItem(R.id.share_group).setVisible(false);
            menu.findItem(R.id.unshare_group).setVisible(false);
        } else {
            updateShareVisibility(menu, isRootGroup);
        }
    }

    /**
     * An unshared group is always editable; a shared one only for a Pro account or a team admin,
     * so a shared group for a non-Pro non-admin returns false.
     */
    public final boolean isGroupEditable(GroupDBModel group) {
        if (!group.isShared()) return true;
        if (termiusStorage.isProAccount()) return true;
        return termiusStorage.isTeamAdmin();
    }

    /**
     * Hides move, delete and duplicate only for a shared host when shared hosts cannot be edited;
     * in every other case these items keep whatever visibility the menu already had.
     */
    public final void updateHostMenu(Host host, Menu menu) {
        if (host.isShared() && !termiusStorage.canEditSharedHosts()) {
            menu.findItem(R.id.move_to).setVisible(false);
            menu.findItem(R.id.delete).setVisible(false);
            menu.findItem(R.id.duplicate).setVisible(false);
        }
    }

    public final void updateGroupMenu(GroupDBModel group, Menu menu) {
        // A null parent id marks a top-level group, which both the sharing and delete passes
        // branch on.
        boolean isRootGroup = group.getParentGroupId() == null;
        boolean isSynchronized = termiusStorage.isSyncEnabled();
        boolean isPro = termiusStorage.isProAccount();
        boolean hasSharingPlan = termiusStorage.hasSharingPlan();
        // All role flags need sync on, a team account and an unlocked team. canShare also needs
        // Pro, the admin flag needs isTeamAdmin, and the plain-member flag needs isTeamMember with
        // no admin, so for a given isTeamAdmin answer at most one of the last two holds.
        boolean canShare = isSynchronized && termiusStorage.isTeamAccount() && isPro && !termiusStorage.isTeamLocked();
        boolean isAdminTeamMember = isSynchronized && termiusStorage.isTeamAccount() && termiusStorage.isTeamAdmin() && !termiusStorage.isTeamLocked();
        boolean isTeamMember = isSynchronized && termiusStorage.isTeamAccount() && !termiusStorage.isTeamAdmin() && !termiusStorage.isTeamLocked() && termiusStorage.isTeamMember();
        boolean isShared = group.isShared();
        updateSharingVisibility(menu, isRootGroup, canShare, isTeamMember, isAdminTeamMember, isShared, hasSharingPlan);
        updateDeleteVisibility(menu, isRootGroup, isPro, isAdminTeamMember, isShared);
    }
}
