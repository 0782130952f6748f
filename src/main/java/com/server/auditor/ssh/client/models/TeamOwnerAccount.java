/*
 * Holds immutable account state for a team owner: a pro-mode flag, three renewal time values, a
 * percentage and a team name, with value equality over all six fields.
 */
package com.server.auditor.ssh.client.models;

import kotlin.jvm.internal.Intrinsics;

public final class TeamOwnerAccount extends UserAccount {
    private final boolean isProModeActive;
    private final long timeToRenewal;
    private final long hoursToRenewal;
    private final long minutesToRenewal;
    private final int percent;
    private final String teamName;

    /**
     * Only teamName is null-checked; the numeric values are stored as given, with no range check
     * on percent or the renewal values.
     */
    public TeamOwnerAccount(boolean isProModeActive, long timeToRenewal, long hoursToRenewal, long minutesToRenewal, int percent, String teamName) {
        super(null);
        Intrinsics.checkNotNullParameter(teamName, "teamName");
        this.isProModeActive = isProModeActive;
        this.timeToRenewal = timeToRenewal;
        this.hoursToRenewal = hoursToRenewal;
        this.minutesToRenewal = minutesToRenewal;
        this.percent = percent;
        this.teamName = teamName;
    }

    @Override
    public boolean isProModeActive() {
        return this.isProModeActive;
    }

    public final long getHoursToRenewal() {
        return this.hoursToRenewal;
    }

    public final int getPercent() {
        return this.percent;
    }

    public final String getTeamName() {
        return this.teamName;
    }

    public final long getTimeToRenewal() {
        return this.timeToRenewal;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeamOwnerAccount)) {
            return false;
        }
        TeamOwnerAccount other = (TeamOwnerAccount) obj;
        // Two owners are equal only when every field matches, with the flag read through
        // isProModeActive() and the name compared with equals.
        if (isProModeActive() != other.isProModeActive() || this.timeToRenewal != other.timeToRenewal || this.hoursToRenewal != other.hoursToRenewal || this.minutesToRenewal != other.minutesToRenewal || this.percent != other.percent || !Intrinsics.areEqual(this.teamName, other.teamName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        boolean isProModeActive = isProModeActive();
        int result = isProModeActive ? 1 : 0;
        if (result != 0) {
            result = 1;
        }
        // Seeds with 1 or 0 from the flag, then folds in each long and int hash and the name hash
        // with the multiplier 31, in equals order. Long.hashCode of 90 is 90, so a true flag with
        // timeToRenewal 90 starts as 1 * 31 + 90 = 121.
        return (((((((((result * 31) + Long.hashCode(this.timeToRenewal)) * 31) + Long.hashCode(this.hoursToRenewal)) * 31) + Long.hashCode(this.minutesToRenewal)) * 31) + Integer.hashCode(this.percent)) * 31) + this.teamName.hashCode();
    }

    @Override
    public String toString() {
        return "TeamOwnerAccount(isProModeActive=" + isProModeActive() + ", timeToRenewal=" + this.timeToRenewal + ", hoursToRenewal=" + this.hoursToRenewal + ", minutesToRenewal=" + this.minutesToRenewal + ", percent=" + this.percent + ", teamName=" + this.teamName + ")";
    }
}
