/*
 * Builds the navigation action from the team trial account screen to the loading screen, with one
 * required CreateTeamTrialSharingData argument. The static factory wraps the nested action class,
 * whose constructor rejects null. A navigation controller then reads the destination through
 * getActionId and the argument through getArguments, which writes the value into a new Bundle as
 * Parcelable or Serializable, depending on what its class implements.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData;

import java.io.Serializable;
import java.util.HashMap;

public class CreateTeamTrialAccountDirections {

    public static class ActionCreateTeamTrialAccountToCreateTeamTrialLoading implements NavDirections {

        /**
         * Argument map keyed by the bundle key createTeamTrialSharingData. It is filled once, in
         * the constructor.
         */
        private final HashMap arguments;

        /**
         * Private, so callers go through actionToCreateTeamTrialLoading. A null argument throws
         * IllegalArgumentException before the map is touched.
         */
        private ActionCreateTeamTrialAccountToCreateTeamTrialLoading(CreateTeamTrialSharingData createTeamTrialSharingData) {
            this.arguments = new HashMap();
            if (createTeamTrialSharingData != null) {
                this.arguments.put("createTeamTrialSharingData", createTeamTrialSharingData);
                return;
            }
            throw new IllegalArgumentException("Argument \"createTeamTrialSharingData\" is marked as non-null but was passed a null value.");
        }

        @Override
        public Bundle getArguments() {
            // Builds a fresh Bundle on each call, so changes the caller makes to it never reach
            // this action's map.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("createTeamTrialSharingData")) {
                CreateTeamTrialSharingData createTeamTrialSharingData = (CreateTeamTrialSharingData) this.arguments.get("createTeamTrialSharingData");
                // The choice depends on the declared class, not the runtime object. If
                // CreateTeamTrialSharingData implements Parcelable, putParcelable is used;
                // otherwise, if it implements Serializable, putSerializable is used. If it
                // implements neither, UnsupportedOperationException is thrown when navigation asks
                // for the arguments.
                if (Parcelable.class.isAssignableFrom(CreateTeamTrialSharingData.class) || createTeamTrialSharingData == null) {
                    bundle.putParcelable("createTeamTrialSharingData", (Parcelable) Parcelable.class.cast(createTeamTrialSharingData));
                } else if (Serializable.class.isAssignableFrom(CreateTeamTrialSharingData.class)) {
                    bundle.putSerializable("createTeamTrialSharingData", (Serializable) Serializable.class.cast(createTeamTrialSharingData));
                } else {
                    throw new UnsupportedOperationException(CreateTeamTrialSharingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            // Resource id of this action in the navigation graph; equals and hashCode both use it.
            return R.id.action_createTeamTrialAccount_to_createTeamTrialLoading;
        }

        public CreateTeamTrialSharingData getCreateTeamTrialSharingData() {
            return (CreateTeamTrialSharingData) this.arguments.get("createTeamTrialSharingData");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionCreateTeamTrialAccountToCreateTeamTrialLoading actionCreateTeamTrialAccountToCreateTeamTrialLoading = (ActionCreateTeamTrialAccountToCreateTeamTrialLoading) obj;
            if (this.arguments.containsKey("createTeamTrialSharingData") != actionCreateTeamTrialAccountToCreateTeamTrialLoading.arguments.containsKey("createTeamTrialSharingData")) {
                return false;
            }
            if (getCreateTeamTrialSharingData() == null ? actionCreateTeamTrialAccountToCreateTeamTrialLoading.getCreateTeamTrialSharingData() != null : !getCreateTeamTrialSharingData().equals(actionCreateTeamTrialAccountToCreateTeamTrialLoading.getCreateTeamTrialSharingData())) {
                return false;
            }
            return getActionId() == actionCreateTeamTrialAccountToCreateTeamTrialLoading.getActionId();
        }

        @Override
        public int hashCode() {
            // Starts from the data's hash plus 31, multiplies by 31 and adds the action id. Equal
            // data with the same action therefore gives equal hashes, consistent with equals.
            return (((getCreateTeamTrialSharingData() != null ? getCreateTeamTrialSharingData().hashCode() : 0) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionCreateTeamTrialAccountToCreateTeamTrialLoading(actionId=" + getActionId() + "){createTeamTrialSharingData=" + getCreateTeamTrialSharingData() + "}";
        }
    }

    public static ActionCreateTeamTrialAccountToCreateTeamTrialLoading actionToCreateTeamTrialLoading(CreateTeamTrialSharingData createTeamTrialSharingData) {
        return new ActionCreateTeamTrialAccountToCreateTeamTrialLoading(createTeamTrialSharingData);
    }
}
