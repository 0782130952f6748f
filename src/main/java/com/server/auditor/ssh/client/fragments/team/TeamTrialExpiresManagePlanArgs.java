/*
 * Reads the required team id of the team trial's plan screen from a navigation bundle and keeps it
 * read-only.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the team trial's plan screen.
 */
public class TeamTrialExpiresManagePlanArgs implements NavArgs {
    private final long teamId;

    private TeamTrialExpiresManagePlanArgs(long teamId) {
        this.teamId = teamId;
    }

    public static TeamTrialExpiresManagePlanArgs fromBundle(Bundle bundle) {
        // getLong gives 0 for an absent key, so the key is checked first rather than letting 0
        // pass as a team id.
        if (!bundle.containsKey("teamId")) {
            throw new IllegalArgumentException("Required argument \"teamId\" is missing");
        }
        return new TeamTrialExpiresManagePlanArgs(bundle.getLong("teamId"));
    }

    public long getTeamId() {
        return teamId;
    }
}
