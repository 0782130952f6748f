/*
 * Builds the navigation directions out of the choose-group step. Its four values go into a Bundle
 * under the keys that CreateTeamTrialCompanyDetailsArgs reads back.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

/** The choose-group step leads on to company details with the same keys the landing writes. */
public class CreateTeamTrialChooseGroupDirections {
    private CreateTeamTrialChooseGroupDirections() {
    }

    public static NavDirections actionCreateTeamTrialChooseGroupToCompanyDetailsScreen(String sharingKey, long sharingGroupId, String groupNameKey, boolean isExistingGroupForHost) {
        Bundle arguments = new Bundle();
        arguments.putString("sharing_key", sharingKey);
        // Stored as "sharingGroupId", which the company-details args expose as getSharingId;
        // isExistingGroupForHost comes back there as getSharingEnabled.
        arguments.putLong("sharingGroupId", sharingGroupId);
        arguments.putString("groupNameKey", groupNameKey);
        arguments.putBoolean("isExistingGroupForHost", isExistingGroupForHost);
        // The anonymous directions keep this one Bundle, so every getArguments call returns the
        // same instance.
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_createTeamTrialChooseGroup_to_createTeamTrialCompanyDetails;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
