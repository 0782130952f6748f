/*
 * Defines the two navigation actions that leave the single sign-on sign-in screen. One goes to the
 * team setup request and carries an AuthResponseModel. The other goes to the two-factor code
 * screen and carries an email, an encoded password, a firebase token and the SSO domain token.
 * Each action can only be created through its static factory, because the constructors are
 * private. Each constructor checks the required values and stores them in a map. getArguments
 * turns that map into the Bundle the navigation library passes along, and getActionId names the
 * graph action.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

import java.io.Serializable;
import java.util.HashMap;

public class SingleSignOnSignInDirections {
    /**
     * The constructor throws IllegalArgumentException when authResponseModel is null.
     */
    public static ActionSingleSignOnSignInToTeamSetupRequest actionSingleSignOnSignInToTeamSetupRequest(
            AuthResponseModel authResponseModel) {
        return new ActionSingleSignOnSignInToTeamSetupRequest(authResponseModel);
    }

    /**
     * email and encodedPasswordHex must be non-null; firebaseToken and ssoDomainToken may be null.
     */
    public static ActionSingleSignOnSignInToLoginRequireTwoFactorCode actionSingleSignOnSignInToLoginRequireTwoFactorCode(
            String email, String encodedPasswordHex,
            String firebaseToken, String ssoDomainToken) {
        return new ActionSingleSignOnSignInToLoginRequireTwoFactorCode(email, encodedPasswordHex, firebaseToken, ssoDomainToken);
    }

    public static class ActionSingleSignOnSignInToTeamSetupRequest implements NavDirections {
        /**
         * Holds the single model argument, stored by reference from the factory.
         */
        private final HashMap arguments = new HashMap();

        private ActionSingleSignOnSignInToTeamSetupRequest(AuthResponseModel authResponseModel) {
            if (authResponseModel == null) {
                throw new IllegalArgumentException("Argument \"authResponseModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("authResponseModel", authResponseModel);
        }

        /**
         * Picks the Bundle method at run time from what AuthResponseModel implements: Parcelable
         * first, then Serializable. A type that is neither makes this call throw
         * UnsupportedOperationException, whereas creating the action does not.
         */
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("authResponseModel")) {
                AuthResponseModel authResponseModel = (AuthResponseModel) arguments.get("authResponseModel");
                if (Parcelable.class.isAssignableFrom(AuthResponseModel.class) || authResponseModel == null) {
                    __result.putParcelable("authResponseModel", (Parcelable) Parcelable.class.cast(authResponseModel));
                } else if (Serializable.class.isAssignableFrom(AuthResponseModel.class)) {
                    __result.putSerializable("authResponseModel", (Serializable) Serializable.class.cast(authResponseModel));
                } else {
                    throw new UnsupportedOperationException(AuthResponseModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of the graph action; also part of equals, hashCode and toString.
            return R.id.action_singleSignOnSignIn_to_teamSetupRequest;
        }

        /**
         * Returns the object passed to the factory, since the map keeps the reference.
         */
        public AuthResponseModel getAuthResponseModel() {
            return (AuthResponseModel) arguments.get("authResponseModel");
        }

        /**
         * The value comparison depends on AuthResponseModel.equals; the action id is compared
         * last.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSingleSignOnSignInToTeamSetupRequest that = (ActionSingleSignOnSignInToTeamSetupRequest) object;
            if (arguments.containsKey("authResponseModel") != that.arguments.containsKey("authResponseModel")) {
                return false;
            }
            if (getAuthResponseModel() != null ? !getAuthResponseModel().equals(that.getAuthResponseModel()) : that.getAuthResponseModel() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Uses AuthResponseModel.hashCode, so equal actions hash alike only if equal models do.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getAuthResponseModel() != null ? getAuthResponseModel().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSingleSignOnSignInToTeamSetupRequest(actionId=" + getActionId() + "){"
                    + "authResponseModel=" + getAuthResponseModel()
                    + "}";
        }
    }

    /**
     * Carries four strings, all written with putString, so it needs no run-time type choice like
     * the team setup action.
     */
    public static class ActionSingleSignOnSignInToLoginRequireTwoFactorCode implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * email is checked before encodedPasswordHex, so a call with both null reports email.
         */
        private ActionSingleSignOnSignInToLoginRequireTwoFactorCode(String email,
                String encodedPasswordHex, String firebaseToken,
                String ssoDomainToken) {
            if (email == null) {
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("email", email);
            if (encodedPasswordHex == null) {
                throw new IllegalArgumentException("Argument \"encodedPasswordHex\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("encodedPasswordHex", encodedPasswordHex);
            this.arguments.put("firebaseToken", firebaseToken);
            this.arguments.put("ssoDomainToken", ssoDomainToken);
        }

        /**
         * The constructor stores all four keys, so every branch runs; a null token is written to
         * the Bundle as a null string.
         */
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("email")) {
                String email = (String) arguments.get("email");
                __result.putString("email", email);
            }
            if (arguments.containsKey("encodedPasswordHex")) {
                String encodedPasswordHex = (String) arguments.get("encodedPasswordHex");
                __result.putString("encodedPasswordHex", encodedPasswordHex);
            }
            if (arguments.containsKey("firebaseToken")) {
                String firebaseToken = (String) arguments.get("firebaseToken");
                __result.putString("firebaseToken", firebaseToken);
            }
            if (arguments.containsKey("ssoDomainToken")) {
                String ssoDomainToken = (String) arguments.get("ssoDomainToken");
                __result.putString("ssoDomainToken", ssoDomainToken);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of the graph action; also part of equals, hashCode and toString.
            return R.id.action_singleSignOnSignIn_to_loginRequireTwoFactorCode;
        }

        public String getEmail() {
            return (String) arguments.get("email");
        }

        public String getEncodedPasswordHex() {
            return (String) arguments.get("encodedPasswordHex");
        }

        /**
         * May return null, because the factory does not check firebaseToken.
         */
        public String getFirebaseToken() {
            return (String) arguments.get("firebaseToken");
        }

        /**
         * Compares the four strings with null-tolerant equals in field order, then the action id.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSingleSignOnSignInToLoginRequireTwoFactorCode that = (ActionSingleSignOnSignInToLoginRequireTwoFactorCode) object;
            if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
                return false;
            }
            if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
                return false;
            }
            if (arguments.containsKey("encodedPasswordHex") != that.arguments.containsKey("encodedPasswordHex")) {
                return false;
            }
            if (getEncodedPasswordHex() != null ? !getEncodedPasswordHex().equals(that.getEncodedPasswordHex()) : that.getEncodedPasswordHex() != null) {
                return false;
            }
            if (arguments.containsKey("firebaseToken") != that.arguments.containsKey("firebaseToken")) {
                return false;
            }
            if (getFirebaseToken() != null ? !getFirebaseToken().equals(that.getFirebaseToken()) : that.getFirebaseToken() != null) {
                return false;
            }
            if (arguments.containsKey("ssoDomainToken") != that.arguments.containsKey("ssoDomainToken")) {
                return false;
            }
            if (getSsoDomainToken() != null ? !getSsoDomainToken().equals(that.getSsoDomainToken()) : that.getSsoDomainToken() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * May return null, because the factory accepts a null ssoDomainToken.
         */
        public String getSsoDomainToken() {
            return (String) arguments.get("ssoDomainToken");
        }

        /**
         * Null tokens contribute 0, which matches equals treating two nulls as equal. The action
         * id is folded in last.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
            result = 31 * result + (getEncodedPasswordHex() != null ? getEncodedPasswordHex().hashCode() : 0);
            result = 31 * result + (getFirebaseToken() != null ? getFirebaseToken().hashCode() : 0);
            result = 31 * result + (getSsoDomainToken() != null ? getSsoDomainToken().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Prints the action id in the header, followed by all four string values.
         */
        @Override
        public String toString() {
            return "ActionSingleSignOnSignInToLoginRequireTwoFactorCode(actionId=" + getActionId() + "){"
                    + "email=" + getEmail()
                    + ", encodedPasswordHex=" + getEncodedPasswordHex()
                    + ", firebaseToken=" + getFirebaseToken()
                    + ", ssoDomainToken=" + getSsoDomainToken()
                    + "}";
        }
    }
}
