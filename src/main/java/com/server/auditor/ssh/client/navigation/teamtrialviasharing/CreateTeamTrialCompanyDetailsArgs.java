/*
 * Unpacks the company-details step's Bundle into four read-only values.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** The company-details step's arguments, under the keys the landing's and new-group directions write. */
public class CreateTeamTrialCompanyDetailsArgs implements NavArgs {
    private final String sharingKey;
    private final long sharingId;
    private final String groupNameKey;
    private final boolean sharingEnabled;

    private CreateTeamTrialCompanyDetailsArgs(String sharingKey, long sharingId, String groupNameKey, boolean sharingEnabled) {
        this.sharingKey = sharingKey;
        this.sharingId = sharingId;
        this.groupNameKey = groupNameKey;
        this.sharingEnabled = sharingEnabled;
    }

    public static CreateTeamTrialCompanyDetailsArgs fromBundle(Bundle bundle) {
        // Setting the class loader first lets the Bundle resolve classes if it has to be
        // unparceled.
        bundle.setClassLoader(CreateTeamTrialCompanyDetailsArgs.class.getClassLoader());
        // Nothing is required: absent strings become empty, an absent group id becomes -1 and an
        // absent flag becomes false. Note the renames: "sharingGroupId" is returned by
        // getSharingId and "isExistingGroupForHost" by getSharingEnabled.
        return new CreateTeamTrialCompanyDetailsArgs(bundle.getString("sharing_key", ""), bundle.getLong("sharingGroupId", -1L),
                bundle.getString("groupNameKey", ""), bundle.getBoolean("isExistingGroupForHost"));
    }

    public String getSharingKey() {
        return sharingKey;
    }

    public long getSharingId() {
        return sharingId;
    }

    public String getGroupNameKey() {
        return groupNameKey;
    }

    public boolean getSharingEnabled() {
        return sharingEnabled;
    }
}
