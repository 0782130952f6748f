/*
 * Builds the navigation step from the team-trial error screen to the loading screen. It carries
 * the request under the key "createTeamTrialSharingData", which is the same key
 * CreateTeamTrialLoadingArgs.fromBundle reads. The class holds only the static factory, and its
 * private constructor blocks instances.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData;

/**
 * From the team-trial error screen back to the loading screen, to send the same request again.
 */
public class CreateTeamTrialErrorDirections {
    private CreateTeamTrialErrorDirections() {
    }

    public static NavDirections actionRetry(CreateTeamTrialSharingData createTeamTrialSharingData) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("createTeamTrialSharingData", createTeamTrialSharingData);
        // The anonymous NavDirections returns the same Bundle on every call, built once when the
        // action is made.
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_createTeamTrialError_to_createTeamTrialLoading;
            }

            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
