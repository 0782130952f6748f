/*
 * Holds immutable account state for a trial: a pro-mode flag, three renewal values, a percentage
 * and a team name that falls back to an empty string when not given. Three constructors exist: the
 * full one, a five-argument one without a name, and a mask-driven one that picks the given name or
 * the empty default before delegating.
 */
package com.server.auditor.ssh.client.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TrialAccount extends UserAccount {
    private final boolean isProModeActive;
    private final long timeToRenewal;
    private final long hoursToRenewal;
    private final long minutesToRenewal;
    private final int percent;
    private final String teamName;

    /**
     * Every other constructor ends here, so the null check on teamName covers all of them.
     */
    public TrialAccount(boolean isProModeActive, long timeToRenewal, long hoursToRenewal, long minutesToRenewal, int percent, String teamName) {
        super(null);
        Intrinsics.checkNotNullParameter(teamName, "teamName");
        this.isProModeActive = isProModeActive;
        this.timeToRenewal = timeToRenewal;
        this.hoursToRenewal = hoursToRenewal;
        this.minutesToRenewal = minutesToRenewal;
        this.percent = percent;
        this.teamName = teamName;
    }

    /**
     * Supplies an empty team name for callers with no team, keeping the field non-null.
     */
    public TrialAccount(boolean isProModeActive, long timeToRenewal, long hoursToRenewal, long minutesToRenewal, int percent) {
        this(isProModeActive, timeToRenewal, hoursToRenewal, minutesToRenewal, percent, "");
    }

    // Bit 0x20 of the mask marks an omitted team name, which then defaults to "".
    public TrialAccount(boolean isProModeActive, long timeToRenewal, long hoursToRenewal, long minutesToRenewal, int percent, String teamName, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 5 corresponds to the sixth parameter. With mask 32 the passed teamName is ignored
        // even if non-null; with mask 0 it is passed through and must not be null.
        this(isProModeActive, timeToRenewal, hoursToRenewal, minutesToRenewal, percent, (mask & 32) != 0 ? "" : teamName);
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

    public final String getTeamName() {
        return this.teamName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrialAccount)) {
            return false;
        }
        TrialAccount other = (TrialAccount) obj;
        // Equal only when all six fields match, so an empty and a non-empty team name make two
        // otherwise identical trials unequal.
        if (isProModeActive() != other.isProModeActive() || this.timeToRenewal != other.timeToRenewal || this.hoursToRenewal != other.hoursToRenewal || this.minutesToRenewal != other.minutesToRenewal || this.percent != other.percent || !Intrinsics.areEqual(this.teamName, other.teamName)) {
            return false;
        }
        return true;
    }

    public final long getTimeToRenewal() {
        return this.timeToRenewal;
    }

    @Override
    public int hashCode() {
        boolean isProModeActive = isProModeActive();
        int result = isProModeActive ? 1 : 0;
        if (result != 0) {
            result = 1;
        }
        // Uses the same hash chain as the team owner type over the same six fields, so a trial and
        // an owner with identical values share a hash code while equals still tells them apart by
        // class.
        return (((((((((result * 31) + Long.hashCode(this.timeToRenewal)) * 31) + Long.hashCode(this.hoursToRenewal)) * 31) + Long.hashCode(this.minutesToRenewal)) * 31) + Integer.hashCode(this.percent)) * 31) + this.teamName.hashCode();
    }

    @Override
    public String toString() {
        return "TrialAccount(isProModeActive=" + isProModeActive() + ", timeToRenewal=" + this.timeToRenewal + ", hoursToRenewal=" + this.hoursToRenewal + ", minutesToRenewal=" + this.minutesToRenewal + ", percent=" + this.percent + ", teamName=" + this.teamName + ")";
    }
}
