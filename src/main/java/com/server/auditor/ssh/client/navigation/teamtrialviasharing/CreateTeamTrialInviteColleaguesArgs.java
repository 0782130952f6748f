/*
 * Carries the shared group's id to the invite-colleagues step of the team trial and back out to a
 * Bundle. fromBundle and toBundle use the same key "sharingGroupId", so a round trip keeps the
 * value.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the invite-colleagues step of the team trial: the shared group's id.
 */
public class CreateTeamTrialInviteColleaguesArgs implements NavArgs {
    private final long sharingGroupId;

    private CreateTeamTrialInviteColleaguesArgs(long sharingGroupId) {
        this.sharingGroupId = sharingGroupId;
    }

    public static CreateTeamTrialInviteColleaguesArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CreateTeamTrialInviteColleaguesArgs.class.getClassLoader());
        // The key check is needed because getLong returns 0 for a missing key, which could not be
        // told apart from a real id of 0.
        if (!bundle.containsKey("sharingGroupId")) {
            throw new IllegalArgumentException("Required argument \"sharingGroupId\" is missing and does not have an android:defaultValue");
        }
        return new CreateTeamTrialInviteColleaguesArgs(bundle.getLong("sharingGroupId"));
    }

    public long getSharingGroupId() {
        return sharingGroupId;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("sharingGroupId", sharingGroupId);
        return bundle;
    }
}
