/*
 * Builds the navigation step from inviting colleagues to the success screen. It stores the id
 * under "trialId", the key that CreateTeamTrialSuccessArgs.fromBundle requires, and the returned
 * NavDirections shares one Bundle across calls to getArguments.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

/**
 * From inviting colleagues to the team-trial success screen.
 */
public class CreateTeamTrialInviteColleaguesDirections {
    private CreateTeamTrialInviteColleaguesDirections() {
    }

    /**
     * Any long is accepted here, with no range check.
     */
    public static NavDirections toSuccess(long trialId) {
        Bundle arguments = new Bundle();
        arguments.putLong("trialId", trialId);
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_createTeamTrialInviteColleagues_to_createTeamTrialSuccess;
            }

            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
