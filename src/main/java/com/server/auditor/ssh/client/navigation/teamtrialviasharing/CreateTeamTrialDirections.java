/*
 * Static factories for the company-details step's two outgoing actions. Each pairs an action id
 * with a freshly built argument Bundle in the private Directions holder. toCreateAccount forwards
 * the sharing values plus the team name key; toLoading sends a single parcelable sharing data
 * object instead.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData;

/** Where the company-details step leads: the account step (no account yet) or the loading step. */
public class CreateTeamTrialDirections {
    private CreateTeamTrialDirections() {
    }

    /** The account step reads these keys through CreateTeamTrialAccountArgs. */
    public static NavDirections toCreateAccount(String sharingKey, long sharingGroupId, String groupNameKey, String teamNameKey, boolean isExistingGroupForHost) {
        Bundle arguments = new Bundle();
        arguments.putString("sharing_key", sharingKey);
        arguments.putLong("sharingGroupId", sharingGroupId);
        arguments.putString("groupNameKey", groupNameKey);
        arguments.putString("teamNameKey", teamNameKey);
        arguments.putBoolean("isExistingGroupForHost", isExistingGroupForHost);
        // Uses the same four keys as the choose-group directions, with teamNameKey as the only
        // addition.
        return new Directions(R.id.action_createTeamTrialCompanyDetails_to_createTeamTrialAccount, arguments);
    }

    public static NavDirections toLoading(CreateTeamTrialSharingData createTeamTrialSharingData) {
        Bundle arguments = new Bundle();
        // Passed as a Parcelable, so the loading step reads it back under
        // "createTeamTrialSharingData" rather than from separate keys.
        arguments.putParcelable("createTeamTrialSharingData", createTeamTrialSharingData);
        return new Directions(R.id.action_createTeamTrialCompanyDetails_to_createTeamTrialLoading, arguments);
    }

    /**
     * Holds the id and Bundle as given and returns them unchanged, the same Bundle instance on
     * every call.
     */
    private static final class Directions implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        Directions(int actionId, Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return arguments;
        }
    }
}
