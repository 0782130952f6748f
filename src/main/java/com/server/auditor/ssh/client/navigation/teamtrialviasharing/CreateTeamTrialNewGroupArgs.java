/*
 * Reads the new-group step's arguments from a Bundle into three typed values, using defaults
 * instead of failures. No key is required and there is no toBundle, so a Bundle missing any of the
 * keys still builds an instance.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** The new-group step's arguments, under the keys the landing's directions write. */
public class CreateTeamTrialNewGroupArgs implements NavArgs {
    private final String sharingKey;
    private final long sharingGroupId;
    private final boolean existingGroupForHost;

    private CreateTeamTrialNewGroupArgs(String sharingKey, long sharingGroupId, boolean existingGroupForHost) {
        this.sharingKey = sharingKey;
        this.sharingGroupId = sharingGroupId;
        this.existingGroupForHost = existingGroupForHost;
    }

    public static CreateTeamTrialNewGroupArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CreateTeamTrialNewGroupArgs.class.getClassLoader());
        // Defaults: "sharing_key" falls back to an empty string, "sharingGroupId" to -1 and
        // "isExistingGroupForHost" to false.
        return new CreateTeamTrialNewGroupArgs(bundle.getString("sharing_key", ""), bundle.getLong("sharingGroupId", -1L),
                bundle.getBoolean("isExistingGroupForHost"));
    }

    public String getSharingKey() {
        return sharingKey;
    }

    public long getSharingGroupId() {
        return sharingGroupId;
    }

    public boolean isExistingGroupForHost() {
        return existingGroupForHost;
    }
}
