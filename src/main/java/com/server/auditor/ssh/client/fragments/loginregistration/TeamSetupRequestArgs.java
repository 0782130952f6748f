/*
 * Holds the navigation arguments for the team setup screen, which carry one required
 * AuthResponseModel under the key authResponseModel. fromBundle is the only way to build an
 * instance: it reads and checks the key, stores the value in a map, and getAuthResponseModel reads
 * it back. equals, hashCode and toString are all derived from that single stored value.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

import java.io.Serializable;
import java.util.HashMap;

public class TeamSetupRequestArgs implements NavArgs {
    /**
     * Keyed by argument name; fromBundle only ever stores the authResponseModel entry.
     */
    private final HashMap values;

    private TeamSetupRequestArgs() {
        this.values = new HashMap();
    }

    /**
     * The bundle must be non-null. There are three failure paths: a missing key, a model type that
     * cannot be stored in a Bundle, and a stored null. Each one throws instead of returning
     * partial arguments.
     */
    public static TeamSetupRequestArgs fromBundle(Bundle bundle) {
        TeamSetupRequestArgs teamSetupRequestArgs = new TeamSetupRequestArgs();
        // Setting the class loader lets the Bundle rebuild the AuthResponseModel object from this
        // app's classes when it reads the value back.
        bundle.setClassLoader(TeamSetupRequestArgs.class.getClassLoader());
        if (bundle.containsKey("authResponseModel")) {
            // This check on the type itself gives the same result on every call: if
            // AuthResponseModel is neither Parcelable nor Serializable, an
            // UnsupportedOperationException is thrown whenever the key is present.
            if (Parcelable.class.isAssignableFrom(AuthResponseModel.class) || Serializable.class.isAssignableFrom(AuthResponseModel.class)) {
                AuthResponseModel authResponseModel = (AuthResponseModel) bundle.get("authResponseModel");
                // A key that is present but holds null is rejected, so every returned instance
                // holds a non-null model.
                if (authResponseModel != null) {
                    teamSetupRequestArgs.values.put("authResponseModel", authResponseModel);
                    return teamSetupRequestArgs;
                }
                throw new IllegalArgumentException("Argument \"authResponseModel\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(AuthResponseModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"authResponseModel\" is missing and does not have an android:defaultValue");
    }

    public AuthResponseModel getAuthResponseModel() {
        return (AuthResponseModel) this.values.get("authResponseModel");
    }

    /**
     * Two instances are equal only if they share the exact class, agree on whether the key is
     * present, and have equal models, where two null models count as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TeamSetupRequestArgs.class != obj.getClass()) {
            return false;
        }
        TeamSetupRequestArgs teamSetupRequestArgs = (TeamSetupRequestArgs) obj;
        if (this.values.containsKey("authResponseModel") != teamSetupRequestArgs.values.containsKey("authResponseModel")) {
            return false;
        }
        return getAuthResponseModel() == null ? teamSetupRequestArgs.getAuthResponseModel() == null : getAuthResponseModel().equals(teamSetupRequestArgs.getAuthResponseModel());
    }

    public int hashCode() {
        // The hash starts at 31 and adds the model's hash; with no model it is 31, and with a
        // model whose hash is 5 it is 36.
        return 31 + (getAuthResponseModel() != null ? getAuthResponseModel().hashCode() : 0);
    }

    public String toString() {
        return "TeamSetupRequestArgs{authResponseModel=" + getAuthResponseModel() + "}";
    }
}
