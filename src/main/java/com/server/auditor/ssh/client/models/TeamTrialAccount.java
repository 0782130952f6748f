/*
 * Holds immutable account state for a team trial: the same pro flag, renewal values, percentage
 * and team name as the owner variant, plus a member count kept as a string. Equality, hashing and
 * text cover all seven fields.
 */
package com.server.auditor.ssh.client.models;

import kotlin.jvm.internal.Intrinsics;

public final class TeamTrialAccount extends UserAccount {
    private final boolean isProModeActive;
    private final long timeToRenewal;
    private final long hoursToRenewal;
    private final long minutesToRenewal;
    private final int percent;
    private final String teamName;
    private final String teamMembersCount;

    /**
     * Both string arguments are null-checked before any field is set, so a null name or member
     * count fails construction; the numbers are stored unchecked.
     */
    public TeamTrialAccount(boolean isProModeActive, long timeToRenewal, long hoursToRenewal, long minutesToRenewal, int percent, String teamName, String teamMembersCount) {
        super(null);
        Intrinsics.checkNotNullParameter(teamName, "teamName");
        Intrinsics.checkNotNullParameter(teamMembersCount, "teamMembersCount");
        this.isProModeActive = isProModeActive;
        this.timeToRenewal = timeToRenewal;
        this.hoursToRenewal = hoursToRenewal;
        this.minutesToRenewal = minutesToRenewal;
        this.percent = percent;
        this.teamName = teamName;
        this.teamMembersCount = teamMembersCount;
    }

    @Override
    public boolean isProModeActive() {
        return this.isProModeActive;
    }

    public final long getHoursToRenewal() {
        return this.hoursToRenewal;
    }

    public final long getMinutesToRenewal() {
        return this.minutesToRenewal;
    }

    public final int getPercent() {
        return this.percent;
    }

    /**
     * Returned as stored text; this class does no numeric parsing of it.
     */
    public final String getTeamMembersCount() {
        return this.teamMembersCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeamTrialAccount)) {
            return false;
        }
        TeamTrialAccount other = (TeamTrialAccount) obj;
        // Equal only when all seven fields match, with the two strings compared by equals.
        if (isProModeActive() != other.isProModeActive() || this.timeToRenewal != other.timeToRenewal || this.hoursToRenewal != other.hoursToRenewal || this.minutesToRenewal != other.minutesToRenewal || this.percent != other.percent || !Intrinsics.areEqual(this.teamName, other.teamName) || !Intrinsics.areEqual(this.teamMembersCount, other.teamMembersCount)) {
            return false;
        }
        return true;
    }

    public final String getTeamName() {
        return this.teamName;
    }

    public final long getTimeToRenewal() {
        return this.timeToRenewal;
    }

    @Override
    public int hashCode() {
        boolean isProModeActive = isProModeActive();
        int result = isProModeActive ? 1 : 0;
        // The boolean-to-int conversion already yields 0 or 1, so this branch leaves the seed
        // unchanged.
        if (result != 0) {
            result = 1;
        }
        // Extends the owner type's 31-multiplier chain by one step for teamMembersCount. With a
        // member-count hash of 3 the final step is previous * 31 + 3, so two trials differing only
        // in member-count hash get different hashes.
        return (((((((((((result * 31) + Long.hashCode(this.timeToRenewal)) * 31) + Long.hashCode(this.hoursToRenewal)) * 31) + Long.hashCode(this.minutesToRenewal)) * 31) + Integer.hashCode(this.percent)) * 31) + this.teamName.hashCode()) * 31) + this.teamMembersCount.hashCode();
    }

    @Override
    public String toString() {
        return "TeamTrialAccount(isProModeActive=" + isProModeActive() + ", timeToRenewal=" + this.timeToRenewal + ", hoursToRenewal=" + this.hoursToRenewal + ", minutesToRenewal=" + this.minutesToRenewal + ", percent=" + this.percent + ", teamName=" + this.teamName + ", teamMembersCount=" + this.teamMembersCount + ")";
    }
}
