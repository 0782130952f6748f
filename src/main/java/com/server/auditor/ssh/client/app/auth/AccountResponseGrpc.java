/*
 * Holds one account record as 24 immutable fields set once by the constructor and read through
 * plain getters. The constructor rejects null for twelve reference parameters, while userId,
 * authorizedFeatures, expiredScreenType, currentPeriod and promotions may be null, and equals and
 * hashCode handle those as nulls. equals, hashCode and toString all walk the fields in
 * constructor-parameter order, so two instances are equal only when every field matches, and equal
 * instances hash alike. Nested values such as featureToggles and promotions are kept by reference,
 * so their own equals and hashCode decide how they compare here.
 */
package com.server.auditor.ssh.client.app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class AccountResponseGrpc {
    private final String address;
    private final AuthorizedFeaturesResponseGrpc authorizedFeatures;
    private final String company;
    private final String countryCode;
    private final BillingPeriod currentPeriod;
    private final String email;
    private final String expiredScreenType;
    private final FeatureTogglesInfo featureToggles;
    private final String fullName;
    private final boolean hasSSO;
    private final int accountId;
    private final boolean isEmailConfirmed;
    private final boolean needToUpdateSubscription;
    private final String now;
    private final String planType;
    private final boolean proMode;
    private final PromotionsInfo promotions;
    private final String registeredAt;
    private final boolean team;
    private final String teamDisplayName;
    private final boolean twoFactorAuth;
    private final String updatedAt;
    private final Integer userId;
    private final String userType;

    /**
     * Callers must pass the 24 arguments in this order, which differs from the field declaration
     * order above. Several neighbours share a type, such as the run of booleans and the long runs
     * of Strings, so a swapped argument compiles without warning. Each checkNotNullParameter call
     * throws before any field is assigned, so a null in any of the twelve checked parameters
     * leaves no partly built object.
     */
    public AccountResponseGrpc(int accountId, Integer userId, String email, boolean isEmailConfirmed, boolean needToUpdateSubscription, boolean proMode, boolean twoFactorAuth, boolean team, FeatureTogglesInfo featureToggles, AuthorizedFeaturesResponseGrpc authorizedFeatures, String expiredScreenType, String updatedAt, String registeredAt, String now, String planType, String userType, String countryCode, BillingPeriod currentPeriod, String fullName, String company, String address, String teamDisplayName, boolean hasSSO, PromotionsInfo promotions) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(featureToggles, "featureToggles");
        Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");
        Intrinsics.checkNotNullParameter(registeredAt, "registeredAt");
        Intrinsics.checkNotNullParameter(now, "now");
        Intrinsics.checkNotNullParameter(planType, "planType");
        Intrinsics.checkNotNullParameter(userType, "userType");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(fullName, "fullName");
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(teamDisplayName, "teamDisplayName");
        // Values are stored exactly as passed, with nothing copied or normalised, so empty strings
        // and nested objects keep their identity.
        this.accountId = accountId;
        this.userId = userId;
        this.email = email;
        this.isEmailConfirmed = isEmailConfirmed;
        this.needToUpdateSubscription = needToUpdateSubscription;
        this.proMode = proMode;
        this.twoFactorAuth = twoFactorAuth;
        this.team = team;
        this.featureToggles = featureToggles;
        this.authorizedFeatures = authorizedFeatures;
        this.expiredScreenType = expiredScreenType;
        this.updatedAt = updatedAt;
        this.registeredAt = registeredAt;
        this.now = now;
        this.planType = planType;
        this.userType = userType;
        this.countryCode = countryCode;
        this.currentPeriod = currentPeriod;
        this.fullName = fullName;
        this.company = company;
        this.address = address;
        this.teamDisplayName = teamDisplayName;
        this.hasSSO = hasSSO;
        this.promotions = promotions;
    }

    public final String getAddress() {
        return this.address;
    }

    public final AuthorizedFeaturesResponseGrpc getAuthorizedFeatures() {
        return this.authorizedFeatures;
    }

    public final String getCompany() {
        return this.company;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final BillingPeriod getCurrentPeriod() {
        return this.currentPeriod;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountResponseGrpc)) {
            return false;
        }
        AccountResponseGrpc other = (AccountResponseGrpc) obj;
        // Primitives are compared with != and references with Intrinsics.areEqual, which counts
        // two nulls as equal and otherwise calls equals on this side's value. The chain stops at
        // the first mismatch, so accountId is checked before anything else.
        if (this.accountId != other.accountId || !Intrinsics.areEqual(this.userId, other.userId) || !Intrinsics.areEqual(this.email, other.email) || this.isEmailConfirmed != other.isEmailConfirmed || this.needToUpdateSubscription != other.needToUpdateSubscription || this.proMode != other.proMode || this.twoFactorAuth != other.twoFactorAuth || this.team != other.team || !Intrinsics.areEqual(this.featureToggles, other.featureToggles) || !Intrinsics.areEqual(this.authorizedFeatures, other.authorizedFeatures) || !Intrinsics.areEqual(this.expiredScreenType, other.expiredScreenType) || !Intrinsics.areEqual(this.updatedAt, other.updatedAt) || !Intrinsics.areEqual(this.registeredAt, other.registeredAt) || !Intrinsics.areEqual(this.now, other.now) || !Intrinsics.areEqual(this.planType, other.planType) || !Intrinsics.areEqual(this.userType, other.userType) || !Intrinsics.areEqual(this.countryCode, other.countryCode) || !Intrinsics.areEqual(this.currentPeriod, other.currentPeriod) || !Intrinsics.areEqual(this.fullName, other.fullName) || !Intrinsics.areEqual(this.company, other.company) || !Intrinsics.areEqual(this.address, other.address) || !Intrinsics.areEqual(this.teamDisplayName, other.teamDisplayName) || this.hasSSO != other.hasSSO || !Intrinsics.areEqual(this.promotions, other.promotions)) {
            return false;
        }
        return true;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getExpiredScreenType() {
        return this.expiredScreenType;
    }

    public final FeatureTogglesInfo getFeatureToggles() {
        return this.featureToggles;
    }

    public final String getFullName() {
        return this.fullName;
    }

    @Override
    public int hashCode() {
        int userIdHash;
        int needToUpdateHash;
        int proModeHash;
        int twoFactorAuthHash;
        int teamHash;
        int authorizedFeaturesHash;
        int expiredScreenTypeHash;
        int currentPeriodHash;
        // Integer.hashCode returns the int itself, so accountId 5 starts the running total at 5 *
        // 31 = 155. With a null userId the next step adds 0, leaving 155 before it is multiplied
        // by 31 again for email.
        int idPart = Integer.hashCode(this.accountId) * 31;
        Integer userIdValue = this.userId;
        // Pre-set to 0 so a null promotions adds nothing in the final step.
        int promotionsHash = 0;
        if (userIdValue == null) {
            userIdHash = 0;
        } else {
            userIdHash = userIdValue.hashCode();
        }
        // Booleans here add 1 or 0, not Boolean.hashCode's 1231 or 1237. email is non-null by
        // construction, so calling hashCode on it cannot throw.
        int afterEmailConfirmed = (((((idPart + userIdHash) * 31) + this.email.hashCode()) * 31) + (this.isEmailConfirmed ? 1 : 0)) * 31;
        boolean needToUpdate = this.needToUpdateSubscription;
        // Pre-set to 1 and reset to 0 further down only when hasSSO is false, giving the same 1 or
        // 0 as the other flags.
        int hasSsoHash = 1;
        if (needToUpdate) {
            needToUpdateHash = 1;
        } else {
            needToUpdateHash = 0;
        }
        // Every step multiplies the total by 31 and adds the next field. int overflow wraps around
        // without error, so large totals simply turn negative or cycle.
        int afterNeedToUpdate = (afterEmailConfirmed + needToUpdateHash) * 31;
        boolean proModeValue = this.proMode;
        if (proModeValue) {
            proModeHash = 1;
        } else {
            proModeHash = 0;
        }
        int afterProMode = (afterNeedToUpdate + proModeHash) * 31;
        boolean twoFactorAuthValue = this.twoFactorAuth;
        if (twoFactorAuthValue) {
            twoFactorAuthHash = 1;
        } else {
            twoFactorAuthHash = 0;
        }
        int afterTwoFactorAuth = (afterProMode + twoFactorAuthHash) * 31;
        boolean teamValue = this.team;
        if (teamValue) {
            teamHash = 1;
        } else {
            teamHash = 0;
        }
        // team is added, then featureToggles, which the constructor guarantees is non-null.
        int afterFeatureToggles = (((afterTwoFactorAuth + teamHash) * 31) + this.featureToggles.hashCode()) * 31;
        AuthorizedFeaturesResponseGrpc authorizedFeaturesValue = this.authorizedFeatures;
        // A nullable reference adds 0 when null, in line with Intrinsics.areEqual treating two
        // nulls as equal in equals.
        if (authorizedFeaturesValue == null) {
            authorizedFeaturesHash = 0;
        } else {
            authorizedFeaturesHash = authorizedFeaturesValue.hashCode();
        }
        int afterAuthorizedFeatures = (afterFeatureToggles + authorizedFeaturesHash) * 31;
        String expiredScreenTypeValue = this.expiredScreenType;
        if (expiredScreenTypeValue == null) {
            expiredScreenTypeHash = 0;
        } else {
            expiredScreenTypeHash = expiredScreenTypeValue.hashCode();
        }
        // Six non-null Strings are folded in one expression, in the same order equals compares
        // them.
        int afterCountryCode = (((((((((((((afterAuthorizedFeatures + expiredScreenTypeHash) * 31) + this.updatedAt.hashCode()) * 31) + this.registeredAt.hashCode()) * 31) + this.now.hashCode()) * 31) + this.planType.hashCode()) * 31) + this.userType.hashCode()) * 31) + this.countryCode.hashCode()) * 31;
        BillingPeriod currentPeriodValue = this.currentPeriod;
        if (currentPeriodValue == null) {
            currentPeriodHash = 0;
        } else {
            currentPeriodHash = currentPeriodValue.hashCode();
        }
        // A field added to hashCode must also be compared in equals, or equal objects could hash
        // differently.
        int afterTeamDisplayName = (((((((((afterCountryCode + currentPeriodHash) * 31) + this.fullName.hashCode()) * 31) + this.company.hashCode()) * 31) + this.address.hashCode()) * 31) + this.teamDisplayName.hashCode()) * 31;
        boolean hasSsoValue = this.hasSSO;
        if (!hasSsoValue) {
            hasSsoHash = 0;
        }
        int afterHasSso = (afterTeamDisplayName + hasSsoHash) * 31;
        PromotionsInfo promotionsValue = this.promotions;
        if (promotionsValue != null) {
            promotionsHash = promotionsValue.hashCode();
        }
        // The last field is added without a trailing multiply by 31.
        return afterHasSso + promotionsHash;
    }

    public final String getNow() {
        return this.now;
    }

    public final String getPlanType() {
        return this.planType;
    }

    public final boolean getProMode() {
        return this.proMode;
    }

    public final PromotionsInfo getPromotions() {
        return this.promotions;
    }

    public final String getRegisteredAt() {
        return this.registeredAt;
    }

    public final boolean getTeam() {
        return this.team;
    }

    public final String getTeamDisplayName() {
        return this.teamDisplayName;
    }

    public final boolean getTwoFactorAuth() {
        return this.twoFactorAuth;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final Integer getUserId() {
        return this.userId;
    }

    public final String getUserType() {
        return this.userType;
    }

    /**
     * The getter is named isEmailConfirmed like the field, not with the get prefix used elsewhere.
     */
    public final boolean isEmailConfirmed() {
        return this.isEmailConfirmed;
    }

    public final int getAccountId() {
        return this.accountId;
    }

    public final boolean getNeedToUpdateSubscription() {
        return this.needToUpdateSubscription;
    }

    /**
     * Returns hasSSO under the name isHasSSO.
     */
    public final boolean isHasSSO() {
        return this.hasSSO;
    }

    @Override
    public String toString() {
        // Prints accountId under the label id and nulls as the text null. It includes email,
        // fullName and address in full, so anything that logs this string records those values.
        return "AccountResponseGrpc(id=" + this.accountId + ", userId=" + this.userId + ", email=" + this.email + ", isEmailConfirmed=" + this.isEmailConfirmed + ", needToUpdateSubscription=" + this.needToUpdateSubscription + ", proMode=" + this.proMode + ", twoFactorAuth=" + this.twoFactorAuth + ", team=" + this.team + ", featureToggles=" + this.featureToggles + ", authorizedFeatures=" + this.authorizedFeatures + ", expiredScreenType=" + this.expiredScreenType + ", updatedAt=" + this.updatedAt + ", registeredAt=" + this.registeredAt + ", now=" + this.now + ", planType=" + this.planType + ", userType=" + this.userType + ", countryCode=" + this.countryCode + ", currentPeriod=" + this.currentPeriod + ", fullName=" + this.fullName + ", company=" + this.company + ", address=" + this.address + ", teamDisplayName=" + this.teamDisplayName + ", hasSSO=" + this.hasSSO + ", promotions=" + this.promotions + ')';
    }
}
