/*
 * An immutable value object holding one personal subscription record in fourteen fields: plan and
 * platform strings, five boolean billing flags, timestamps and a status kept as raw strings, and a
 * BillingPeriod. The constructor sets every field once, and getters only read them. equals,
 * hashCode and toString each cover all fourteen fields in the constructor's parameter order, so
 * two instances are equal only when every field matches.
 */
package com.server.auditor.ssh.client.app.auth;

import java.util.Objects;

/**
 * The class is final, so no subclass can change the equality and hashing rules below.
 */
public final class PersonalSubscriptionResponseGrpc {
    private final boolean autoRenew;
    private final boolean cancelable;
    /**
     * createdAt, updatedAt, validUntil and now stay raw strings, and nothing here parses, compares
     * or orders them as times.
     */
    private final String createdAt;
    /**
     * This field is compared, hashed and printed through BillingPeriod's own equals, hashCode and
     * toString.
     */
    private final BillingPeriod currentPeriod;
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

    /**
     * The parameter order differs from the field order, with planType first and now last. Five
     * booleans and several strings sit side by side, so a swapped argument still compiles and
     * quietly stores the wrong value.
     */
    public PersonalSubscriptionResponseGrpc(String planType, boolean refunded, boolean autoRenew, boolean revokable, boolean cancelable, boolean reactivatable, String verbosePlanName, String platform, String updatedAt, BillingPeriod currentPeriod, String validUntil, String createdAt, String status, String now) {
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
        if (!(other instanceof PersonalSubscriptionResponseGrpc)) {
            return false;
        }
        PersonalSubscriptionResponseGrpc personalSubscriptionResponse = (PersonalSubscriptionResponseGrpc) other;
        // Strings and currentPeriod are compared with Objects.equals, so two nulls count as equal,
        // while the five booleans are compared directly.
        return Objects.equals(this.planType, personalSubscriptionResponse.planType) && this.refunded == personalSubscriptionResponse.refunded && this.autoRenew == personalSubscriptionResponse.autoRenew && this.revokable == personalSubscriptionResponse.revokable && this.cancelable == personalSubscriptionResponse.cancelable && this.reactivatable == personalSubscriptionResponse.reactivatable && Objects.equals(this.verbosePlanName, personalSubscriptionResponse.verbosePlanName) && Objects.equals(this.platform, personalSubscriptionResponse.platform) && Objects.equals(this.updatedAt, personalSubscriptionResponse.updatedAt) && Objects.equals(this.currentPeriod, personalSubscriptionResponse.currentPeriod) && Objects.equals(this.validUntil, personalSubscriptionResponse.validUntil) && Objects.equals(this.createdAt, personalSubscriptionResponse.createdAt) && Objects.equals(this.status, personalSubscriptionResponse.status) && Objects.equals(this.now, personalSubscriptionResponse.now);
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
        // Fields are folded in constructor order as h = h * 31 + next, with each boolean counting
        // as 1 or 0. For example, a planType hash of 2 followed by refunded=true gives 2*31+1 = 63
        // before autoRenew is folded in. Every string field and currentPeriod must be non-null
        // here, because hashCode is called on each one directly.
        return (((((((((((((((((((((((((this.planType.hashCode() * 31) + (this.refunded ? 1 : 0)) * 31) + (this.autoRenew ? 1 : 0)) * 31) + (this.revokable ? 1 : 0)) * 31) + (this.cancelable ? 1 : 0)) * 31) + (this.reactivatable ? 1 : 0)) * 31) + this.verbosePlanName.hashCode()) * 31) + this.platform.hashCode()) * 31) + this.updatedAt.hashCode()) * 31) + this.currentPeriod.hashCode()) * 31) + this.validUntil.hashCode()) * 31) + this.createdAt.hashCode()) * 31) + this.status.hashCode()) * 31) + this.now.hashCode();
    }

    @Override
    public String toString() {
        // The fields are listed in constructor order, with currentPeriod rendered by its own
        // toString.
        return "PersonalSubscriptionResponseGrpc(planType=" + this.planType + ", refunded=" + this.refunded + ", autoRenew=" + this.autoRenew + ", revokable=" + this.revokable + ", cancelable=" + this.cancelable + ", reactivatable=" + this.reactivatable + ", verbosePlanName=" + this.verbosePlanName + ", platform=" + this.platform + ", updatedAt=" + this.updatedAt + ", currentPeriod=" + this.currentPeriod + ", validUntil=" + this.validUntil + ", createdAt=" + this.createdAt + ", status=" + this.status + ", now=" + this.now + ")";
    }
}
