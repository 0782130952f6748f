/*
 * Builds the navigation actions that leave the Login screen: factory methods return NavDirections
 * objects whose action id selects the destination and whose getArguments bundle carries the data.
 * The two argument-bearing action classes keep their arguments in a map and reject null for
 * required ones in the constructor. They define equals and hashCode over key presence, values and
 * the action id. The single-sign-on action carries no arguments at all.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

import java.io.Serializable;
import java.util.HashMap;

public class LoginNavDirections {
    /**
     * Arguments go straight to the private constructor, which throws IllegalArgumentException if
     * email or encodedPasswordHex is null; the two token arguments may be null.
     */
    public static ActionLoginToLoginRequireTwoFactorCode actionLoginToLoginRequireTwoFactorCode(String email, String encodedPasswordHex, String firebaseToken, String ssoDomainToken) {
        return new ActionLoginToLoginRequireTwoFactorCode(email, encodedPasswordHex, firebaseToken, ssoDomainToken);
    }

    /**
     * ActionOnlyNavDirections gives an empty arguments bundle, so the destination receives nothing
     * from this screen.
     */
    public static NavDirections actionLoginToSingleSignOnFlow() {
        return new ActionOnlyNavDirections(R.id.action_login_to_single_sign_on_flow);
    }

    /**
     * A null model makes this throw IllegalArgumentException, because the constructor performs the
     * check.
     */
    public static ActionLoginToTeamSetupRequest actionLoginToTeamSetupRequest(AuthResponseModel authResponseModel) {
        return new ActionLoginToTeamSetupRequest(authResponseModel);
    }

    public static class ActionLoginToLoginRequireTwoFactorCode implements NavDirections {
        /**
         * After construction the map always holds all four keys, since the constructor either
         * stores every argument or throws.
         */
        private final HashMap arguments;

        private ActionLoginToLoginRequireTwoFactorCode(String email, String encodedPasswordHex, String firebaseToken, String ssoDomainToken) {
            this.arguments = new HashMap();
            // Email is checked first, so passing null for both email and encodedPasswordHex
            // reports email.
            if (email != null) {
                this.arguments.put("email", email);
                if (encodedPasswordHex != null) {
                    this.arguments.put("encodedPasswordHex", encodedPasswordHex);
                    // The tokens are stored even when null, so their keys are present and
                    // getArguments writes them as null strings.
                    this.arguments.put("firebaseToken", firebaseToken);
                    this.arguments.put("ssoDomainToken", ssoDomainToken);
                    return;
                }
                throw new IllegalArgumentException("Argument \"encodedPasswordHex\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
        }

        /**
         * Fixed id of this navigation action; equals and hashCode include it along with the
         * arguments.
         */
        public int getActionId() {
            return R.id.action_login_to_loginRequireTwoFactorCode;
        }

        /**
         * Each call builds a fresh Bundle and copies only keys present in the map, which here is
         * all four.
         */
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("email")) {
                bundle.putString("email", (String) this.arguments.get("email"));
            }
            if (this.arguments.containsKey("encodedPasswordHex")) {
                bundle.putString("encodedPasswordHex", (String) this.arguments.get("encodedPasswordHex"));
            }
            if (this.arguments.containsKey("firebaseToken")) {
                bundle.putString("firebaseToken", (String) this.arguments.get("firebaseToken"));
            }
            if (this.arguments.containsKey("ssoDomainToken")) {
                bundle.putString("ssoDomainToken", (String) this.arguments.get("ssoDomainToken"));
            }
            return bundle;
        }

        /**
         * Each getter reads the map and casts the value, returning null for a key that is absent.
         */
        public String getEmail() {
            return (String) this.arguments.get("email");
        }

        public String getEncodedPasswordHex() {
            return (String) this.arguments.get("encodedPasswordHex");
        }

        public String getFirebaseToken() {
            return (String) this.arguments.get("firebaseToken");
        }

        public String getSsoDomainToken() {
            return (String) this.arguments.get("ssoDomainToken");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ActionLoginToLoginRequireTwoFactorCode.class != obj.getClass()) {
                return false;
            }
            ActionLoginToLoginRequireTwoFactorCode actionLoginToLoginRequireTwoFactorCode = (ActionLoginToLoginRequireTwoFactorCode) obj;
            // For each argument, key presence is compared first and then the values null-safely;
            // the action ids are compared last.
            if (this.arguments.containsKey("email") != actionLoginToLoginRequireTwoFactorCode.arguments.containsKey("email")) {
                return false;
            }
            if (getEmail() != null) {
                if (!getEmail().equals(actionLoginToLoginRequireTwoFactorCode.getEmail())) {
                    return false;
                }
            } else if (actionLoginToLoginRequireTwoFactorCode.getEmail() != null) {
                return false;
            }
            if (this.arguments.containsKey("encodedPasswordHex") != actionLoginToLoginRequireTwoFactorCode.arguments.containsKey("encodedPasswordHex")) {
                return false;
            }
            if (getEncodedPasswordHex() != null) {
                if (!getEncodedPasswordHex().equals(actionLoginToLoginRequireTwoFactorCode.getEncodedPasswordHex())) {
                    return false;
                }
            } else if (actionLoginToLoginRequireTwoFactorCode.getEncodedPasswordHex() != null) {
                return false;
            }
            if (this.arguments.containsKey("firebaseToken") != actionLoginToLoginRequireTwoFactorCode.arguments.containsKey("firebaseToken")) {
                return false;
            }
            if (getFirebaseToken() != null) {
                if (!getFirebaseToken().equals(actionLoginToLoginRequireTwoFactorCode.getFirebaseToken())) {
                    return false;
                }
            } else if (actionLoginToLoginRequireTwoFactorCode.getFirebaseToken() != null) {
                return false;
            }
            if (this.arguments.containsKey("ssoDomainToken") != actionLoginToLoginRequireTwoFactorCode.arguments.containsKey("ssoDomainToken")) {
                return false;
            }
            if (getSsoDomainToken() != null) {
                if (!getSsoDomainToken().equals(actionLoginToLoginRequireTwoFactorCode.getSsoDomainToken())) {
                    return false;
                }
            } else if (actionLoginToLoginRequireTwoFactorCode.getSsoDomainToken() != null) {
                return false;
            }
            if (getActionId() != actionLoginToLoginRequireTwoFactorCode.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Each argument's hash, with null counting 0, is folded into a running value
            // multiplied by 31, and the action id is added at the end; with both tokens null the
            // result is ((h(email)+31)*31 + h(encodedPasswordHex))*29791 + actionId.
            return (((((((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + (getEncodedPasswordHex() != null ? getEncodedPasswordHex().hashCode() : 0)) * 31) + (getFirebaseToken() != null ? getFirebaseToken().hashCode() : 0)) * 31) + (getSsoDomainToken() != null ? getSsoDomainToken().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionLoginToLoginRequireTwoFactorCode(actionId=" + getActionId() + "){email=" + getEmail() + ", encodedPasswordHex=" + getEncodedPasswordHex() + ", firebaseToken=" + getFirebaseToken() + ", ssoDomainToken=" + getSsoDomainToken() + "}";
        }
    }

    public static class ActionLoginToTeamSetupRequest implements NavDirections {
        /**
         * Holds the single authResponseModel key, which the constructor sets only when the model
         * is non-null.
         */
        private final HashMap arguments;

        private ActionLoginToTeamSetupRequest(AuthResponseModel authResponseModel) {
            this.arguments = new HashMap();
            if (authResponseModel != null) {
                this.arguments.put("authResponseModel", authResponseModel);
                return;
            }
            throw new IllegalArgumentException("Argument \"authResponseModel\" is marked as non-null but was passed a null value.");
        }

        public int getActionId() {
            return R.id.action_login_to_teamSetupRequest;
        }

        /**
         * The model is stored as Parcelable when its class implements Parcelable, otherwise as
         * Serializable; a class implementing neither makes this call throw
         * UnsupportedOperationException at navigation time, not at construction.
         */
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("authResponseModel")) {
                AuthResponseModel authResponseModel = (AuthResponseModel) this.arguments.get("authResponseModel");
                // The checks test AuthResponseModel.class itself, not the instance's runtime
                // class, so a subclass's extra interfaces do not change which branch runs.
                if (Parcelable.class.isAssignableFrom(AuthResponseModel.class) || authResponseModel == null) {
                    bundle.putParcelable("authResponseModel", (Parcelable) Parcelable.class.cast(authResponseModel));
                } else if (Serializable.class.isAssignableFrom(AuthResponseModel.class)) {
                    bundle.putSerializable("authResponseModel", (Serializable) Serializable.class.cast(authResponseModel));
                } else {
                    throw new UnsupportedOperationException(AuthResponseModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        public AuthResponseModel getAuthResponseModel() {
            return (AuthResponseModel) this.arguments.get("authResponseModel");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ActionLoginToTeamSetupRequest.class != obj.getClass()) {
                return false;
            }
            ActionLoginToTeamSetupRequest actionLoginToTeamSetupRequest = (ActionLoginToTeamSetupRequest) obj;
            // Equality needs matching key presence, a null-safe equals on the models and the same
            // action id, so it depends on how AuthResponseModel defines equals.
            if (this.arguments.containsKey("authResponseModel") != actionLoginToTeamSetupRequest.arguments.containsKey("authResponseModel")) {
                return false;
            }
            if (getAuthResponseModel() != null) {
                if (!getAuthResponseModel().equals(actionLoginToTeamSetupRequest.getAuthResponseModel())) {
                    return false;
                }
            } else if (actionLoginToTeamSetupRequest.getAuthResponseModel() != null) {
                return false;
            }
            if (getActionId() != actionLoginToTeamSetupRequest.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For example, a model hashing to 0 gives (0+31)*31 + actionId = 961 + actionId.
            return (((getAuthResponseModel() != null ? getAuthResponseModel().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionLoginToTeamSetupRequest(actionId=" + getActionId() + "){authResponseModel=" + getAuthResponseModel() + "}";
        }
    }
}
