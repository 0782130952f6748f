/*
 * Reads the request that the team-trial offline screen keeps for a retry, under the key
 * "createTeamTrialSharingData" that the loading and error screens' arguments also use. fromBundle
 * is the only way to build an instance, and the getter returns the parcel as it was read.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData;

/**
 * Navigation arguments of the team-trial offline screen: the request to retry.
 */
public class CreateTeamTrialOfflineArgs implements NavArgs {
    private final CreateTeamTrialSharingData createTeamTrialSharingData;

    private CreateTeamTrialOfflineArgs(CreateTeamTrialSharingData createTeamTrialSharingData) {
        this.createTeamTrialSharingData = createTeamTrialSharingData;
    }

    public static CreateTeamTrialOfflineArgs fromBundle(Bundle bundle) {
        // The class loader is set before getParcelable so the custom parcel type can be rebuilt. A
        // null result then throws IllegalArgumentException.
        bundle.setClassLoader(CreateTeamTrialOfflineArgs.class.getClassLoader());
        CreateTeamTrialSharingData data = bundle.getParcelable("createTeamTrialSharingData");
        if (data == null) {
            throw new IllegalArgumentException("Required argument \"createTeamTrialSharingData\" is missing");
        }
        return new CreateTeamTrialOfflineArgs(data);
    }

    public CreateTeamTrialSharingData getCreateTeamTrialSharingData() {
        return createTeamTrialSharingData;
    }
}
