/*
 * Carries the state of a team's subscription as an immutable value: plan type and readable plan
 * name, billing platform, status, the current billing period, and flags for refund, auto-renewal,
 * revocation, cancellation and reactivation. Timestamps, including the now value, are kept as the
 * strings they were given, with no parsing, so comparing two of them compares text, not instants.
 * Construction takes all fourteen values at once, and equals, hashCode and toString each walk the
 * same fields in the same order.
 */
package com.server.auditor.ssh.client.app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class TeamSubscriptionResponseGrpc {
    private final boolean autoRenew;
    private final boolean cancelable;
    private final String createdAt;
    /**
     * The only field whose type is neither String nor boolean; its own equals and hashCode decide
     * how this class compares and hashes.
     */
    private final BillingPeriod currentPeriod;
    /**
     * The now string is part of equality, so two responses that differ only in this value are not
     * equal.
     */
    private final String now;
    private final String platform;
    private final String planType;
    private final boolean reactivatable;
    private final boolean refunded;
    private final boolean revokable;
    private final String status;
    private final String updatedAt;
    private final String validUntil;
    private final String verbosePlanName;

    public TeamSubscriptionResponseGrpc(String planType, boolean refunded, boolean autoRenew, boolean revokable, boolean cancelable, boolean reactivatable, String verbosePlanName, String platform, String updatedAt, BillingPeriod currentPeriod, String validUntil, String createdAt, String status, String now) {
        // Each of the nine reference parameters must be non-null; a null stops construction at its
        // check, before any field is assigned. The five booleans need no check.
        Intrinsics.checkNotNullParameter(planType, "planType");
        Intrinsics.checkNotNullParameter(verbosePlanName, "verbosePlanName");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");
        Intrinsics.checkNotNullParameter(currentPeriod, "currentPeriod");
        Intrinsics.checkNotNullParameter(validUntil, "validUntil");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(now, "now");
        this.planType = planType;
        this.refunded = refunded;
        this.autoRenew = autoRenew;
        this.revokable = revokable;
        this.cancelable = cancelable;
        this.reactivatable = reactivatable;
        this.verbosePlanName = verbosePlanName;
        this.platform = platform;
        this.updatedAt = updatedAt;
        this.currentPeriod = currentPeriod;
        this.validUntil = validUntil;
        this.createdAt = createdAt;
        this.status = status;
        this.now = now;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeamSubscriptionResponseGrpc)) {
            return false;
        }
        TeamSubscriptionResponseGrpc teamSubscriptionResponseGrpc = (TeamSubscriptionResponseGrpc) other;
        // Returns false at the first field that differs; the String and BillingPeriod fields
        // compare by equals through areEqual, and the booleans compare by value.
        if (!Intrinsics.areEqual(this.planType, teamSubscriptionResponseGrpc.planType) || this.refunded != teamSubscriptionResponseGrpc.refunded || this.autoRenew != teamSubscriptionResponseGrpc.autoRenew || this.revokable != teamSubscriptionResponseGrpc.revokable || this.cancelable != teamSubscriptionResponseGrpc.cancelable || this.reactivatable != teamSubscriptionResponseGrpc.reactivatable || !Intrinsics.areEqual(this.verbosePlanName, teamSubscriptionResponseGrpc.verbosePlanName) || !Intrinsics.areEqual(this.platform, teamSubscriptionResponseGrpc.platform) || !Intrinsics.areEqual(this.updatedAt, teamSubscriptionResponseGrpc.updatedAt) || !Intrinsics.areEqual(this.currentPeriod, teamSubscriptionResponseGrpc.currentPeriod) || !Intrinsics.areEqual(this.validUntil, teamSubscriptionResponseGrpc.validUntil) || !Intrinsics.areEqual(this.createdAt, teamSubscriptionResponseGrpc.createdAt) || !Intrinsics.areEqual(this.status, teamSubscriptionResponseGrpc.status) || !Intrinsics.areEqual(this.now, teamSubscriptionResponseGrpc.now)) {
            return false;
        }
        return true;
    }

    public final boolean getAutoRenew() {
        return this.autoRenew;
    }

    public final boolean getCancelable() {
        return this.cancelable;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final BillingPeriod getCurrentPeriod() {
        return this.currentPeriod;
    }

    public final String getNow() {
        return this.now;
    }

    public final String getPlanType() {
        return this.planType;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final boolean getReactivatable() {
        return this.reactivatable;
    }

    public final boolean getRefunded() {
        return this.refunded;
    }

    public final boolean getRevokable() {
        return this.revokable;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final String getValidUntil() {
        return this.validUntil;
    }

    public final String getVerbosePlanName() {
        return this.verbosePlanName;
    }

    @Override
    public int hashCode() {
        // Seeds the fold with planType's hash, then for each later field multiplies by 31 and adds
        // that field's hash, with booleans counted as 1 or 0. Int overflow wraps, as Java defines,
        // so large intermediate values still give a valid hash code.
        int hashCode = this.planType.hashCode();
        return (((((((((((((((((((((((((hashCode * 31) + (this.refunded ? 1 : 0)) * 31) + (this.autoRenew ? 1 : 0)) * 31) + (this.revokable ? 1 : 0)) * 31) + (this.cancelable ? 1 : 0)) * 31) + (this.reactivatable ? 1 : 0)) * 31) + this.verbosePlanName.hashCode()) * 31) + this.platform.hashCode()) * 31) + this.updatedAt.hashCode()) * 31) + this.currentPeriod.hashCode()) * 31) + this.validUntil.hashCode()) * 31) + this.createdAt.hashCode()) * 31) + this.status.hashCode()) * 31) + this.now.hashCode();
    }

    @Override
    public String toString() {
        // Reads every field into a local first and then builds one string; the result is the same
        // as concatenating the fields directly.
        String str = this.planType;
        boolean z = this.refunded;
        boolean z2 = this.autoRenew;
        boolean z3 = this.revokable;
        boolean z4 = this.cancelable;
        boolean z5 = this.reactivatable;
        String str2 = this.verbosePlanName;
        String str3 = this.platform;
        String str4 = this.updatedAt;
        BillingPeriod billingPeriod = this.currentPeriod;
        String str5 = this.validUntil;
        String str6 = this.createdAt;
        String str7 = this.status;
        String str8 = this.now;
        // The BillingPeriod appears through its own toString, so its format here depends on that
        // class.
        return "TeamSubscriptionResponseGrpc(planType=" + str + ", refunded=" + z + ", autoRenew=" + z2 + ", revokable=" + z3 + ", cancelable=" + z4 + ", reactivatable=" + z5 + ", verbosePlanName=" + str2 + ", platform=" + str3 + ", updatedAt=" + str4 + ", currentPeriod=" + billingPeriod + ", validUntil=" + str5 + ", createdAt=" + str6 + ", status=" + str7 + ", now=" + str8 + ")";
    }
}
