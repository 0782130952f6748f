/*
 * Carries six optional feature flags as boxed Booleans, and the constructor checks none of them,
 * so any may be null. equals and hashCode cover all six in constructor order. Both treat null as a
 * third value distinct from true and false, so a flag left unset never equals one set to false.
 */
package com.server.auditor.ssh.client.app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class AuthorizedFeaturesResponseGrpc {
    private final Boolean generateMultiKeyPair;
    private final Boolean isEligibleForTrialExtend;
    private final Boolean showBell;
    private final Boolean showCreateTeamPromotions;
    private final Boolean showMultiKeyPromotion;
    private final Boolean showPresenceEffect;

    /**
     * Parameter order differs from field declaration order. All six parameters share the type
     * Boolean, so a swapped argument compiles without warning.
     */
    public AuthorizedFeaturesResponseGrpc(Boolean showCreateTeamPromotions, Boolean showBell, Boolean generateMultiKeyPair, Boolean showPresenceEffect, Boolean showMultiKeyPromotion, Boolean isEligibleForTrialExtend) {
        this.showCreateTeamPromotions = showCreateTeamPromotions;
        this.showBell = showBell;
        this.generateMultiKeyPair = generateMultiKeyPair;
        this.showPresenceEffect = showPresenceEffect;
        this.showMultiKeyPromotion = showMultiKeyPromotion;
        this.isEligibleForTrialExtend = isEligibleForTrialExtend;
    }

    public final Boolean getGenerateMultiKeyPair() {
        return this.generateMultiKeyPair;
    }

    public final Boolean getShowBell() {
        return this.showBell;
    }

    public final Boolean getShowCreateTeamPromotions() {
        return this.showCreateTeamPromotions;
    }

    public final Boolean getShowMultiKeyPromotion() {
        return this.showMultiKeyPromotion;
    }

    public final Boolean getShowPresenceEffect() {
        return this.showPresenceEffect;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthorizedFeaturesResponseGrpc)) {
            return false;
        }
        AuthorizedFeaturesResponseGrpc other = (AuthorizedFeaturesResponseGrpc) obj;
        // Intrinsics.areEqual counts null against null as equal and null against false as unequal,
        // so a flag that is null in one object and false in the other makes them differ.
        if (!Intrinsics.areEqual(this.showCreateTeamPromotions, other.showCreateTeamPromotions) || !Intrinsics.areEqual(this.showBell, other.showBell) || !Intrinsics.areEqual(this.generateMultiKeyPair, other.generateMultiKeyPair) || !Intrinsics.areEqual(this.showPresenceEffect, other.showPresenceEffect) || !Intrinsics.areEqual(this.showMultiKeyPromotion, other.showMultiKeyPromotion) || !Intrinsics.areEqual(this.isEligibleForTrialExtend, other.isEligibleForTrialExtend)) {
            return false;
        }
        return true;
    }

    /**
     * The getter is named isEligibleForTrialExtend like the field, unlike the get-prefixed getters
     * above.
     */
    public final Boolean isEligibleForTrialExtend() {
        return this.isEligibleForTrialExtend;
    }

    @Override
    public int hashCode() {
        int createTeamHash;
        int showBellHash;
        int multiKeyPairHash;
        int presenceEffectHash;
        int multiKeyPromotionHash;
        // Each flag adds Boolean.hashCode (1231 for true, 1237 for false), or 0 for null, and the
        // total is multiplied by 31 between flags. With only isEligibleForTrialExtend true and the
        // rest null the result is 1231. With only showMultiKeyPromotion false it is 1237 * 31 =
        // 38347.
        Boolean createTeamValue = this.showCreateTeamPromotions;
        // Pre-set to 0 so the last flag needs only a non-null branch.
        int trialExtendHash = 0;
        if (createTeamValue == null) {
            createTeamHash = 0;
        } else {
            createTeamHash = createTeamValue.hashCode();
        }
        int afterCreateTeam = createTeamHash * 31;
        Boolean showBellValue = this.showBell;
        if (showBellValue == null) {
            showBellHash = 0;
        } else {
            showBellHash = showBellValue.hashCode();
        }
        int afterShowBell = (afterCreateTeam + showBellHash) * 31;
        Boolean multiKeyPairValue = this.generateMultiKeyPair;
        if (multiKeyPairValue == null) {
            multiKeyPairHash = 0;
        } else {
            multiKeyPairHash = multiKeyPairValue.hashCode();
        }
        int afterMultiKeyPair = (afterShowBell + multiKeyPairHash) * 31;
        Boolean presenceEffectValue = this.showPresenceEffect;
        if (presenceEffectValue == null) {
            presenceEffectHash = 0;
        } else {
            presenceEffectHash = presenceEffectValue.hashCode();
        }
        int afterPresenceEffect = (afterMultiKeyPair + presenceEffectHash) * 31;
        Boolean multiKeyPromotionValue = this.showMultiKeyPromotion;
        if (multiKeyPromotionValue == null) {
            multiKeyPromotionHash = 0;
        } else {
            multiKeyPromotionHash = multiKeyPromotionValue.hashCode();
        }
        int afterMultiKeyPromotion = (afterPresenceEffect + multiKeyPromotionHash) * 31;
        Boolean trialExtendValue = this.isEligibleForTrialExtend;
        if (trialExtendValue != null) {
            trialExtendHash = trialExtendValue.hashCode();
        }
        // The last flag is added without a trailing multiply, so all six null gives 0.
        return afterMultiKeyPromotion + trialExtendHash;
    }

    @Override
    public String toString() {
        // Prints every flag, with unset flags shown as null.
        return "AuthorizedFeaturesResponseGrpc(showCreateTeamPromotions=" + this.showCreateTeamPromotions + ", showBell=" + this.showBell + ", generateMultiKeyPair=" + this.generateMultiKeyPair + ", showPresenceEffect=" + this.showPresenceEffect + ", showMultiKeyPromotion=" + this.showMultiKeyPromotion + ", isEligibleForTrialExtend=" + this.isEligibleForTrialExtend + ')';
    }
}
