/*
 * Builds the navigation action that carries a CreateTeamTrialSharingData value from the offline
 * team-trial screen to the loading destination. The static factory calls a private constructor
 * that rejects null and stores the value in a keyed map. getArguments later turns that map into a
 * Bundle, using whichever of Parcelable or Serializable the argument type implements. getActionId
 * supplies the navigation graph action id, and equals, hashCode and toString cover both the
 * argument and that id.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData;

import java.io.Serializable;
import java.util.HashMap;

public class CreateTeamTrialOfflineDirections {
    /**
     * This factory is the only way to create the action because the constructor is private; a null
     * argument makes the constructor throw IllegalArgumentException.
     */
    public static ActionCreateTeamTrialOfflineToCreateTeamTrialLoading actionCreateTeamTrialOfflineToCreateTeamTrialLoading(CreateTeamTrialSharingData createTeamTrialSharingData) {
        return new ActionCreateTeamTrialOfflineToCreateTeamTrialLoading(createTeamTrialSharingData);
    }

    public static class ActionCreateTeamTrialOfflineToCreateTeamTrialLoading implements NavDirections {
        /**
         * Maps argument names to values; the constructor always puts the one key, so the
         * containsKey checks below find it for every instance built through the factory.
         */
        private final HashMap arguments;

        private ActionCreateTeamTrialOfflineToCreateTeamTrialLoading(CreateTeamTrialSharingData createTeamTrialSharingData) {
            if (createTeamTrialSharingData == null) {
                throw new IllegalArgumentException("Argument \"createTeamTrialSharingData\" is marked as non-null but was passed a null value.");
            }
            this.arguments = new HashMap();

            this.arguments.put("createTeamTrialSharingData", createTeamTrialSharingData);
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("createTeamTrialSharingData")) {
                CreateTeamTrialSharingData createTeamTrialSharingData = (CreateTeamTrialSharingData) this.arguments.get("createTeamTrialSharingData");
                // The check tests the declared class, not the value: if the type is Parcelable, or
                // if the value is null, the value is written with putParcelable, because casting
                // null never fails.
                if (Parcelable.class.isAssignableFrom(CreateTeamTrialSharingData.class) || createTeamTrialSharingData == null) {
                    bundle.putParcelable("createTeamTrialSharingData", (Parcelable) Parcelable.class.cast(createTeamTrialSharingData));
                } else if (Serializable.class.isAssignableFrom(CreateTeamTrialSharingData.class)) {
                    bundle.putSerializable("createTeamTrialSharingData", (Serializable) Serializable.class.cast(createTeamTrialSharingData));
                } else {
                    // Reached only when the argument type implements neither interface, since a
                    // Bundle cannot hold such a value.
                    throw new UnsupportedOperationException(CreateTeamTrialSharingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_createTeamTrialOffline_to_createTeamTrialLoading;
        }

        public CreateTeamTrialSharingData getCreateTeamTrialSharingData() {
            return (CreateTeamTrialSharingData) this.arguments.get("createTeamTrialSharingData");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ActionCreateTeamTrialOfflineToCreateTeamTrialLoading.class != obj.getClass()) {
                return false;
            }
            ActionCreateTeamTrialOfflineToCreateTeamTrialLoading actionCreateTeamTrialOfflineToCreateTeamTrialLoading = (ActionCreateTeamTrialOfflineToCreateTeamTrialLoading) obj;
            if (this.arguments.containsKey("createTeamTrialSharingData") != actionCreateTeamTrialOfflineToCreateTeamTrialLoading.arguments.containsKey("createTeamTrialSharingData")) {
                return false;
            }
            // Compares the argument values in a null-safe way: two nulls count as equal, and
            // otherwise the argument's own equals decides.
            if (getCreateTeamTrialSharingData() == null ? actionCreateTeamTrialOfflineToCreateTeamTrialLoading.getCreateTeamTrialSharingData() != null : !getCreateTeamTrialSharingData().equals(actionCreateTeamTrialOfflineToCreateTeamTrialLoading.getCreateTeamTrialSharingData())) {
                return false;
            }
            if (getActionId() != actionCreateTeamTrialOfflineToCreateTeamTrialLoading.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Example: with an argument hash of 5 and action id A, the result is (5 + 31) * 31 + A
            // = 1116 + A; a null argument contributes 0, giving 961 + A.
            return (((getCreateTeamTrialSharingData() != null ? getCreateTeamTrialSharingData().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionCreateTeamTrialOfflineToCreateTeamTrialLoading(actionId=" + getActionId() + "){createTeamTrialSharingData=" + getCreateTeamTrialSharingData() + "}";
        }
    }
}
