/*
 * Reads the five navigation arguments of the team trial account screen from a Bundle. It throws
 * IllegalArgumentException at once if any argument is missing, or if one of the three strings is
 * null. The values are kept in a raw map under their bundle keys, and the typed getters cast them
 * back out. fromBundle is the only way to build an instance, so every key is present before any
 * getter, equals, hashCode or toString runs. Two Args read from bundles with the same contents are
 * equal and hash alike.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateTeamTrialAccountArgs implements NavArgs {

    /**
     * Keeps each argument under the exact key it had in the bundle. The sharing key is stored as
     * sharing_key, not in camel case, so every lookup must use that spelling.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from fromBundle, which fills all five keys.
     */
    private CreateTeamTrialAccountArgs() {
    }

    public static CreateTeamTrialAccountArgs fromBundle(Bundle bundle) {
        CreateTeamTrialAccountArgs createTeamTrialAccountArgs = new CreateTeamTrialAccountArgs();
        // Sets this class's loader on the bundle before any value is read, so any values that need
        // class loading during unparcelling resolve against this app's classes.
        bundle.setClassLoader(CreateTeamTrialAccountArgs.class.getClassLoader());
        // Each string argument needs two checks. containsKey rejects a missing key, and the null
        // test rejects a key that is present but null; Bundle.getString also gives null for a
        // value of another type.
        if (bundle.containsKey("sharing_key")) {
            String sharingKey = bundle.getString("sharing_key");
            if (sharingKey != null) {
                createTeamTrialAccountArgs.arguments.put("sharing_key", sharingKey);
            } else {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"sharing_key\" is missing and does not have an android:defaultValue");
        }
        // A long argument needs only the presence check, because Bundle.getLong cannot return
        // null. A present key that holds a non-long value reads as 0.
        if (bundle.containsKey("sharingGroupId")) {
            createTeamTrialAccountArgs.arguments.put("sharingGroupId", Long.valueOf(bundle.getLong("sharingGroupId")));
        } else {
            throw new IllegalArgumentException("Required argument \"sharingGroupId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("groupNameKey")) {
            String groupNameKey = bundle.getString("groupNameKey");
            if (groupNameKey != null) {
                createTeamTrialAccountArgs.arguments.put("groupNameKey", groupNameKey);
            } else {
                throw new IllegalArgumentException("Argument \"groupNameKey\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"groupNameKey\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("teamNameKey")) {
            String teamNameKey = bundle.getString("teamNameKey");
            if (teamNameKey != null) {
                createTeamTrialAccountArgs.arguments.put("teamNameKey", teamNameKey);
            } else {
                throw new IllegalArgumentException("Argument \"teamNameKey\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"teamNameKey\" is missing and does not have an android:defaultValue");
        }
        // Same presence-only rule as the group id: a present key that holds a non-boolean value
        // reads as false.
        if (bundle.containsKey("isExistingGroupForHost")) {
            createTeamTrialAccountArgs.arguments.put("isExistingGroupForHost", Boolean.valueOf(bundle.getBoolean("isExistingGroupForHost")));
        } else {
            throw new IllegalArgumentException("Required argument \"isExistingGroupForHost\" is missing and does not have an android:defaultValue");
        }
        return createTeamTrialAccountArgs;
    }

    public String getGroupNameKey() {
        return (String) this.arguments.get("groupNameKey");
    }

    /**
     * Unboxes the stored Boolean. A missing key would throw NullPointerException here, but
     * fromBundle makes sure the key exists.
     */
    public boolean isExistingGroupForHost() {
        return ((Boolean) this.arguments.get("isExistingGroupForHost")).booleanValue();
    }

    public long getSharingGroupId() {
        return ((Long) this.arguments.get("sharingGroupId")).longValue();
    }

    public String getSharingKey() {
        return (String) this.arguments.get("sharing_key");
    }

    public String getTeamNameKey() {
        return (String) this.arguments.get("teamNameKey");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CreateTeamTrialAccountArgs createTeamTrialAccountArgs = (CreateTeamTrialAccountArgs) obj;
        // Each field is compared in two steps, first key presence and then value. Because
        // fromBundle fills every key, the presence checks always match and the value checks decide
        // the result.
        if (this.arguments.containsKey("sharing_key") != createTeamTrialAccountArgs.arguments.containsKey("sharing_key")) {
            return false;
        }
        if (getSharingKey() == null ? createTeamTrialAccountArgs.getSharingKey() != null : !getSharingKey().equals(createTeamTrialAccountArgs.getSharingKey())) {
            return false;
        }
        if (this.arguments.containsKey("sharingGroupId") != createTeamTrialAccountArgs.arguments.containsKey("sharingGroupId")) {
            return false;
        }
        if (getSharingGroupId() != createTeamTrialAccountArgs.getSharingGroupId()) {
            return false;
        }
        if (this.arguments.containsKey("groupNameKey") != createTeamTrialAccountArgs.arguments.containsKey("groupNameKey")) {
            return false;
        }
        if (getGroupNameKey() == null ? createTeamTrialAccountArgs.getGroupNameKey() != null : !getGroupNameKey().equals(createTeamTrialAccountArgs.getGroupNameKey())) {
            return false;
        }
        if (this.arguments.containsKey("teamNameKey") != createTeamTrialAccountArgs.arguments.containsKey("teamNameKey")) {
            return false;
        }
        if (getTeamNameKey() == null ? createTeamTrialAccountArgs.getTeamNameKey() != null : !getTeamNameKey().equals(createTeamTrialAccountArgs.getTeamNameKey())) {
            return false;
        }
        if (this.arguments.containsKey("isExistingGroupForHost") != createTeamTrialAccountArgs.arguments.containsKey("isExistingGroupForHost")) {
            return false;
        }
        return isExistingGroupForHost() == createTeamTrialAccountArgs.isExistingGroupForHost();
    }

    @Override
    public int hashCode() {
        // Folds the five values in a fixed order with multiplier 31, starting from the sharing
        // key's hash plus 31. The long id is reduced to an int by XOR-ing its high and low halves:
        // id 5 gives 5, while 4294967297, whose two halves are both 1, gives 0. A true flag adds 1
        // at the end.
        return (((((((((getSharingKey() != null ? getSharingKey().hashCode() : 0) + 31) * 31) + ((int) (getSharingGroupId() ^ (getSharingGroupId() >>> 32)))) * 31) + (getGroupNameKey() != null ? getGroupNameKey().hashCode() : 0)) * 31) + (getTeamNameKey() != null ? getTeamNameKey().hashCode() : 0)) * 31) + (isExistingGroupForHost() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CreateTeamTrialAccountArgs{sharingKey=" + getSharingKey() + ", sharingGroupId=" + getSharingGroupId() + ", groupNameKey=" + getGroupNameKey() + ", teamNameKey=" + getTeamNameKey() + ", isExistingGroupForHost=" + isExistingGroupForHost() + "}";
    }
}
