/*
 * Reads the success screen's id from the key "trialId", which
 * CreateTeamTrialInviteColleaguesDirections.toSuccess writes.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the team-trial success screen: the shared group's id.
 */
public class CreateTeamTrialSuccessArgs implements NavArgs {
    private final long trialId;

    private CreateTeamTrialSuccessArgs(long trialId) {
        this.trialId = trialId;
    }

    public static CreateTeamTrialSuccessArgs fromBundle(Bundle bundle) {
        // containsKey guards the read because getLong would silently return 0 for a missing key.
        if (!bundle.containsKey("trialId")) {
            throw new IllegalArgumentException("Required argument \"trialId\" is missing");
        }
        return new CreateTeamTrialSuccessArgs(bundle.getLong("trialId"));
    }

    public long getTrialId() {
        return trialId;
    }
}
