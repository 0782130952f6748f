/*
 * Builds the navigation action from the plan overview sign-up screen to registration. Each action
 * keeps its arguments in a map that starts empty. getArguments turns that map into a Bundle and
 * supplies a default for every key the map lacks. equals, hashCode and toString read the same four
 * values through the getters.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class TermiusProPlanOverviewToSignUpDirections {
    /**
     * Returns a fresh action with an empty argument map, so getArguments yields only the defaults.
     */
    public static TermiusProPlanOverviewToSignUpToRegistration toRegistration() {
        return new TermiusProPlanOverviewToSignUpToRegistration();
    }

    public static class TermiusProPlanOverviewToSignUpToRegistration implements NavDirections {
        /**
         * Holds boxed values under the keys featureType, email, needTrialAccount and
         * needSyncKeysAndPasswords, so the getters cast and unbox them.
         */
        private final HashMap arguments;

        private TermiusProPlanOverviewToSignUpToRegistration() {
            this.arguments = new HashMap<>();
        }

        public int getFeatureType() {
            return ((Integer) this.arguments.get("featureType")).intValue();
        }

        public String getEmail() {
            // Returns null when no email is stored, whereas getArguments substitutes an empty
            // string.
            return (String) this.arguments.get("email");
        }

        public boolean getNeedTrialAccount() {
            return ((Boolean) this.arguments.get("needTrialAccount")).booleanValue();
        }

        public boolean getNeedSyncKeysAndPasswords() {
            return ((Boolean) this.arguments.get("needSyncKeysAndPasswords")).booleanValue();
        }

        @Override
        public Bundle getArguments() {
            // Builds a new Bundle on each call. For a fresh action it holds featureType 109, an
            // empty email, and true for both flags.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("featureType")) {
                bundle.putInt("featureType", ((Integer) this.arguments.get("featureType")).intValue());
            } else {
                bundle.putInt("featureType", 109);
            }
            if (this.arguments.containsKey("email")) {
                bundle.putString("email", (String) this.arguments.get("email"));
            } else {
                bundle.putString("email", "");
            }
            if (this.arguments.containsKey("needTrialAccount")) {
                bundle.putBoolean("needTrialAccount", ((Boolean) this.arguments.get("needTrialAccount")).booleanValue());
            } else {
                bundle.putBoolean("needTrialAccount", true);
            }
            if (this.arguments.containsKey("needSyncKeysAndPasswords")) {
                bundle.putBoolean("needSyncKeysAndPasswords", ((Boolean) this.arguments.get("needSyncKeysAndPasswords")).booleanValue());
            } else {
                bundle.putBoolean("needSyncKeysAndPasswords", true);
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            // Generated navigation resource id for this action; equals and hashCode both include
            // it.
            return R.id.action_termiusProPlanOverviewToSignUp_to_registration;
        }

        /**
         * Two actions are equal only if they are the same class, agree on whether each of the four
         * keys is stored and on its value, and share the action id.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            TermiusProPlanOverviewToSignUpToRegistration termiusProPlanOverviewToSignUpToRegistration = (TermiusProPlanOverviewToSignUpToRegistration) obj;
            if (this.arguments.containsKey("featureType") != termiusProPlanOverviewToSignUpToRegistration.arguments.containsKey("featureType")) {
                return false;
            }
            if (getFeatureType() != termiusProPlanOverviewToSignUpToRegistration.getFeatureType()) {
                return false;
            }
            if (this.arguments.containsKey("email") != termiusProPlanOverviewToSignUpToRegistration.arguments.containsKey("email")) {
                return false;
            }
            // Compares emails null-safely; when they match, the rest of the check covers both
            // flags' presence and values and the action id.
            if (getEmail() == null ? termiusProPlanOverviewToSignUpToRegistration.getEmail() == null : getEmail().equals(termiusProPlanOverviewToSignUpToRegistration.getEmail())) {
                return this.arguments.containsKey("needTrialAccount") == termiusProPlanOverviewToSignUpToRegistration.arguments.containsKey("needTrialAccount") && getNeedTrialAccount() == termiusProPlanOverviewToSignUpToRegistration.getNeedTrialAccount() && this.arguments.containsKey("needSyncKeysAndPasswords") == termiusProPlanOverviewToSignUpToRegistration.arguments.containsKey("needSyncKeysAndPasswords") && getNeedSyncKeysAndPasswords() == termiusProPlanOverviewToSignUpToRegistration.getNeedSyncKeysAndPasswords() && getActionId() == termiusProPlanOverviewToSignUpToRegistration.getActionId();
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Folds featureType, the email hash (0 when null), each flag as 1 or 0, and the action
            // id with multiplier 31; for featureType 109 the first step is (109 + 31) * 31 = 4340.
            // Key presence is left out, which still keeps equal actions hashing alike.
            return ((((((((getFeatureType() + 31) * 31) + (getEmail() != null ? getEmail().hashCode() : 0)) * 31) + (getNeedTrialAccount() ? 1 : 0)) * 31) + (getNeedSyncKeysAndPasswords() ? 1 : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // Prints the action id followed by the four argument values as the getters return
            // them.
            return "ActionTermiusProPlanOverviewToSignUpToRegistration(actionId=" + getActionId() + "){featureType=" + getFeatureType() + ", email=" + getEmail() + ", needTrialAccount=" + getNeedTrialAccount() + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords() + "}";
        }
    }
}
