/*
 * Bundles six related sub-responses into one value: trial, student, personal and team
 * subscriptions, account and team. None of them is checked for null. equals and hashCode walk the
 * six in constructor order and delegate to each part's own equals and hashCode. Two bundles
 * therefore match only when every part matches or is absent on both sides. Parts are kept by
 * reference and compared deeply through their own methods.
 */
package com.server.auditor.ssh.client.app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class BulkAccountResponseGrpc {
    private final AccountResponseGrpc account;
    private final StudentInfo student;
    private final PersonalSubscriptionResponseGrpc personalSubscription;
    private final TeamResponseGrpc team;
    private final TrialInfo trial;
    private final TeamSubscriptionResponseGrpc teamSubscription;

    /**
     * Parameters come in a different order from the field declarations. Every parameter has a
     * distinct type, so a misplaced argument fails to compile.
     */
    public BulkAccountResponseGrpc(TrialInfo trial, StudentInfo student, PersonalSubscriptionResponseGrpc personalSubscription, TeamSubscriptionResponseGrpc teamSubscription, AccountResponseGrpc account, TeamResponseGrpc team) {
        this.trial = trial;
        this.student = student;
        this.personalSubscription = personalSubscription;
        this.teamSubscription = teamSubscription;
        this.account = account;
        this.team = team;
    }

    public final AccountResponseGrpc getAccount() {
        return this.account;
    }

    public final PersonalSubscriptionResponseGrpc getPersonalSubscription() {
        return this.personalSubscription;
    }

    public final StudentInfo getStudent() {
        return this.student;
    }

    public final TeamResponseGrpc getTeam() {
        return this.team;
    }

    public final TeamSubscriptionResponseGrpc getTeamSubscription() {
        return this.teamSubscription;
    }

    public final TrialInfo getTrial() {
        return this.trial;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BulkAccountResponseGrpc)) {
            return false;
        }
        BulkAccountResponseGrpc other = (BulkAccountResponseGrpc) obj;
        // Stops at the first differing part, and a part that is null on both sides counts as
        // equal.
        if (!Intrinsics.areEqual(this.trial, other.trial) || !Intrinsics.areEqual(this.student, other.student) || !Intrinsics.areEqual(this.personalSubscription, other.personalSubscription) || !Intrinsics.areEqual(this.teamSubscription, other.teamSubscription) || !Intrinsics.areEqual(this.account, other.account) || !Intrinsics.areEqual(this.team, other.team)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int trialHash;
        int studentHash;
        int personalSubscriptionHash;
        int teamSubscriptionHash;
        int accountHash;
        // Each part adds its hashCode, or 0 when null, and the total is multiplied by 31 between
        // parts. All six null gives 0, and only team set gives team.hashCode(). Only account set
        // gives account.hashCode() * 31, wrapping on int overflow.
        TrialInfo trialValue = this.trial;
        // Pre-set to 0 so the final part needs only a non-null branch.
        int teamHash = 0;
        if (trialValue == null) {
            trialHash = 0;
        } else {
            trialHash = trialValue.hashCode();
        }
        int afterTrial = trialHash * 31;
        StudentInfo studentValue = this.student;
        if (studentValue == null) {
            studentHash = 0;
        } else {
            studentHash = studentValue.hashCode();
        }
        int afterStudent = (afterTrial + studentHash) * 31;
        PersonalSubscriptionResponseGrpc personalSubscriptionValue = this.personalSubscription;
        if (personalSubscriptionValue == null) {
            personalSubscriptionHash = 0;
        } else {
            personalSubscriptionHash = personalSubscriptionValue.hashCode();
        }
        int afterPersonalSubscription = (afterStudent + personalSubscriptionHash) * 31;
        TeamSubscriptionResponseGrpc teamSubscriptionValue = this.teamSubscription;
        if (teamSubscriptionValue == null) {
            teamSubscriptionHash = 0;
        } else {
            teamSubscriptionHash = teamSubscriptionValue.hashCode();
        }
        int afterTeamSubscription = (afterPersonalSubscription + teamSubscriptionHash) * 31;
        AccountResponseGrpc accountValue = this.account;
        if (accountValue == null) {
            accountHash = 0;
        } else {
            // An AccountResponseGrpc hashes all 24 of its own fields, so this is the costliest
            // step.
            accountHash = accountValue.hashCode();
        }
        int afterAccount = (afterTeamSubscription + accountHash) * 31;
        TeamResponseGrpc teamValue = this.team;
        if (teamValue != null) {
            teamHash = teamValue.hashCode();
        }
        // The last part is added without a trailing multiply.
        return afterAccount + teamHash;
    }

    @Override
    public String toString() {
        // Embeds the account's own toString, so this string also carries that account's email,
        // name and address.
        return "BulkAccountResponseGrpc(trial=" + this.trial + ", student=" + this.student + ", personalSubscription=" + this.personalSubscription + ", teamSubscription=" + this.teamSubscription + ", account=" + this.account + ", team=" + this.team + ')';
    }
}
