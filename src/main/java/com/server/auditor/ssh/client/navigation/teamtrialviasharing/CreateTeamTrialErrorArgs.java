/*
 * Reads the arguments of the team-trial error screen out of a navigation Bundle: a parcelable
 * request that must be present and an optional message string. fromBundle is the only way to build
 * an instance, and the getters hand the request back in the same type that actionRetry in the
 * matching directions class takes.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData;

/**
 * Navigation arguments of the team-trial error screen: the request to retry and the server's message.
 */
public class CreateTeamTrialErrorArgs implements NavArgs {
    private final CreateTeamTrialSharingData createTeamTrialSharingData;
    private final String errorMessage;

    private CreateTeamTrialErrorArgs(CreateTeamTrialSharingData createTeamTrialSharingData, String errorMessage) {
        this.createTeamTrialSharingData = createTeamTrialSharingData;
        this.errorMessage = errorMessage;
    }

    public static CreateTeamTrialErrorArgs fromBundle(Bundle bundle) {
        // The class loader is set first so that getParcelable can rebuild the
        // CreateTeamTrialSharingData parcel.
        bundle.setClassLoader(CreateTeamTrialErrorArgs.class.getClassLoader());
        CreateTeamTrialSharingData data = bundle.getParcelable("createTeamTrialSharingData");
        if (data == null) {
            throw new IllegalArgumentException("Required argument \"createTeamTrialSharingData\" is missing");
        }
        // The message is not checked, so a missing key gives a null message.
        return new CreateTeamTrialErrorArgs(data, bundle.getString("errorMessage"));
    }

    public CreateTeamTrialSharingData getCreateTeamTrialSharingData() {
        return createTeamTrialSharingData;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
