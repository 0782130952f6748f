/*
 * Reads the choose-group step's four arguments from a navigation Bundle into immutable fields that
 * the getters expose.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** The choose-group step's arguments, under the keys the landing's directions write. */
public class CreateTeamTrialChooseGroupArgs implements NavArgs {
    private final String sharingKey;
    private final long sharedGroupId;
    private final String groupNameKey;
    private final boolean shareable;

    private CreateTeamTrialChooseGroupArgs(String sharingKey, long sharedGroupId, String groupNameKey, boolean shareable) {
        this.sharingKey = sharingKey;
        this.sharedGroupId = sharedGroupId;
        this.groupNameKey = groupNameKey;
        this.shareable = shareable;
    }

    public static CreateTeamTrialChooseGroupArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CreateTeamTrialChooseGroupArgs.class.getClassLoader());
        // Missing keys never throw. Strings fall back to empty, the group id to -1 and the flag to
        // false, so -1 comes back when no group id was passed. The flag read from
        // "isExistingGroupForHost" is what isShareable returns.
        return new CreateTeamTrialChooseGroupArgs(bundle.getString("sharing_key", ""), bundle.getLong("sharingGroupId", -1L),
                bundle.getString("groupNameKey", ""), bundle.getBoolean("isExistingGroupForHost"));
    }

    public String getSharingKey() {
        return sharingKey;
    }

    public long getSharedGroupId() {
        return sharedGroupId;
    }

    public String getGroupNameKey() {
        return groupNameKey;
    }

    public boolean isShareable() {
        return shareable;
    }
}
