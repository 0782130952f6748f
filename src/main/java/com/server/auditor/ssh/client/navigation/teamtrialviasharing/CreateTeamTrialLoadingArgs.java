/*
 * Reads the request that the team-trial loading screen runs from a navigation Bundle, under the
 * key "createTeamTrialSharingData" that the error screen's retry action writes. There is no
 * toBundle or Builder, so fromBundle is the only way in.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData;

/**
 * Navigation arguments of the team-trial loading screen: the request to run.
 */
public class CreateTeamTrialLoadingArgs implements NavArgs {
    private final CreateTeamTrialSharingData createTeamTrialSharingData;

    private CreateTeamTrialLoadingArgs(CreateTeamTrialSharingData createTeamTrialSharingData) {
        this.createTeamTrialSharingData = createTeamTrialSharingData;
    }

    public static CreateTeamTrialLoadingArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CreateTeamTrialLoadingArgs.class.getClassLoader());
        CreateTeamTrialSharingData data = bundle.getParcelable("createTeamTrialSharingData");
        // A missing or null parcel fails at once with IllegalArgumentException, so the screen
        // never gets a null request.
        if (data == null) {
            throw new IllegalArgumentException("Required argument \"createTeamTrialSharingData\" is missing");
        }
        return new CreateTeamTrialLoadingArgs(data);
    }

    public CreateTeamTrialSharingData getCreateTeamTrialSharingData() {
        return createTeamTrialSharingData;
    }
}
