/*
 * Builds the navigation actions that leave the welcome screen, toward login, pick-your-setup or
 * registration. Login and registration actions store their arguments in an untyped map,
 * getArguments copies them into a Bundle, and keys that were never set get defaults. The getters
 * return the raw map values, not those defaults. equals and hashCode compare the argument values
 * and the action id, which lets the navigation library treat matching actions as the same.
 */
package com.server.auditor.ssh.client.onboarding;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class WelcomeScreenDirections {

    /**
     * Only needSyncKeysAndPasswords is put in the map; email and featureType are filled in only
     * later, by getArguments.
     */
    public static WelcomeToLoginAction toLogin(boolean needSyncKeysAndPasswords) {
        return new WelcomeToLoginAction(needSyncKeysAndPasswords);
    }

    /**
     * Needs no arguments, so a bare ActionOnlyNavDirections carrying the action id is enough.
     */
    public static NavDirections toPickYourSetup() {
        return new ActionOnlyNavDirections(R.id.action_welcomeScreen_to_pickYourSetup);
    }

    public static WelcomeToRegistrationAction toRegistration() {
        return new WelcomeToRegistrationAction();
    }

    public static class WelcomeToLoginAction implements NavDirections {
        /**
         * Argument store keyed by name. Only the constructor writes to it in the code here.
         */
        private final HashMap arguments;

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("email")) {
                bundle.putString("email", (String) this.arguments.get("email"));
            } else {
                bundle.putString("email", "");
            }
            if (this.arguments.containsKey("featureType")) {
                bundle.putInt("featureType", (Integer) this.arguments.get("featureType"));
            } else {
                bundle.putInt("featureType", 109);
            }
            // The sync flag is copied without a fallback. The constructor always stores it, so it
            // always reaches the bundle.
            if (this.arguments.containsKey("needSyncKeysAndPasswords")) {
                bundle.putBoolean("needSyncKeysAndPasswords", (Boolean) this.arguments.get("needSyncKeysAndPasswords"));
            }
            return bundle;
        }

        private WelcomeToLoginAction(boolean needSyncKeysAndPasswords) {
            this.arguments = new HashMap();
            this.arguments.put("needSyncKeysAndPasswords", Boolean.valueOf(needSyncKeysAndPasswords));
        }

        /**
         * Yields null when no email was stored, unlike the bundle, which would hold "".
         */
        public String getEmail() {
            return (String) this.arguments.get("email");
        }

        /**
         * Unboxes the stored Integer directly, so a value must exist under featureType.
         */
        public int getFeatureType() {
            return ((Integer) this.arguments.get("featureType")).intValue();
        }

        public boolean getNeedSyncKeysAndPasswords() {
            return ((Boolean) this.arguments.get("needSyncKeysAndPasswords")).booleanValue();
        }

        @Override
        public int getActionId() {
            return R.id.action_welcomeScreen_to_login;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            WelcomeToLoginAction that = (WelcomeToLoginAction) other;
            if (this.arguments.containsKey("email") != that.arguments.containsKey("email")) {
                return false;
            }
            // Both emails null counts as a match; a null email against a non-null one does not.
            String emailObj = getEmail();
            if (emailObj != null) {
                if (!emailObj.equals(that.getEmail())) {
                    return false;
                }
            } else if (that.getEmail() != null) {
                return false;
            }
            // These checks stop at the first mismatch. The action id comes last, so two actions
            // with the same arguments but different targets still differ.
            if (this.arguments.containsKey("featureType") != that.arguments.containsKey("featureType") || getFeatureType() != that.getFeatureType() || this.arguments.containsKey("needSyncKeysAndPasswords") != that.arguments.containsKey("needSyncKeysAndPasswords") || getNeedSyncKeysAndPasswords() != that.getNeedSyncKeysAndPasswords() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same multiply-by-31 chain as the other actions, seeded by the email. With no email
            // the seed is 0, giving (0 + 31) * 31 = 961 before featureType is added. The flag then
            // adds 1 or 0, and the action id is added after a final multiply by 31.
            return (((((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + getFeatureType()) * 31) + (getNeedSyncKeysAndPasswords() ? 1 : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionWelcomeScreenToLogin(actionId=" + getActionId() + "){email=" + getEmail() + ", featureType=" + getFeatureType() + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords() + "}";
        }
    }

    public static class WelcomeToRegistrationAction implements NavDirections {
        private final HashMap arguments;

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("featureType")) {
                bundle.putInt("featureType", (Integer) this.arguments.get("featureType"));
            } else {
                bundle.putInt("featureType", 109);
            }
            if (this.arguments.containsKey("email")) {
                bundle.putString("email", (String) this.arguments.get("email"));
            } else {
                bundle.putString("email", "");
            }
            if (this.arguments.containsKey("needTrialAccount")) {
                bundle.putBoolean("needTrialAccount", (Boolean) this.arguments.get("needTrialAccount"));
            } else {
                bundle.putBoolean("needTrialAccount", true);
            }
            if (this.arguments.containsKey("needSyncKeysAndPasswords")) {
                bundle.putBoolean("needSyncKeysAndPasswords", (Boolean) this.arguments.get("needSyncKeysAndPasswords"));
            } else {
                bundle.putBoolean("needSyncKeysAndPasswords", true);
            }
            return bundle;
        }

        /**
         * The map starts empty, so every value in the bundle comes from the defaults above.
         */
        private WelcomeToRegistrationAction() {
            this.arguments = new HashMap();
        }

        /**
         * This getter and the following ones return the raw map entries, without the getArguments
         * defaults.
         */
        public int getFeatureType() {
            return ((Integer) this.arguments.get("featureType")).intValue();
        }

        public String getEmail() {
            return (String) this.arguments.get("email");
        }

        public boolean getNeedTrialAccount() {
            return ((Boolean) this.arguments.get("needTrialAccount")).booleanValue();
        }

        public boolean getNeedSyncKeysAndPasswords() {
            return ((Boolean) this.arguments.get("needSyncKeysAndPasswords")).booleanValue();
        }

        @Override
        public int getActionId() {
            return R.id.action_welcomeScreen_to_registration;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            WelcomeToRegistrationAction that = (WelcomeToRegistrationAction) other;
            // Compares featureType presence and value, then email presence, then the email value
            // null-safely, then the two flags and the action id.
            if (this.arguments.containsKey("featureType") != that.arguments.containsKey("featureType") || getFeatureType() != that.getFeatureType() || this.arguments.containsKey("email") != that.arguments.containsKey("email")) {
                return false;
            }
            String emailObj = getEmail();
            if (emailObj != null) {
                if (!emailObj.equals(that.getEmail())) {
                    return false;
                }
            } else if (that.getEmail() != null) {
                return false;
            }
            if (this.arguments.containsKey("needTrialAccount") != that.arguments.containsKey("needTrialAccount") || getNeedTrialAccount() != that.getNeedTrialAccount() || this.arguments.containsKey("needSyncKeysAndPasswords") != that.arguments.containsKey("needSyncKeysAndPasswords") || getNeedSyncKeysAndPasswords() != that.getNeedSyncKeysAndPasswords() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is seeded from featureType, not from the email. For example, featureType 0
            // gives 31 * 31 = 961 before the email hash is added.
            return ((((((((getFeatureType() + 31) * 31) + (getEmail() != null ? getEmail().hashCode() : 0)) * 31) + (getNeedTrialAccount() ? 1 : 0)) * 31) + (getNeedSyncKeysAndPasswords() ? 1 : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // Lists the arguments in the same order that getArguments writes them.
            return "ActionWelcomeScreenToRegistration(actionId=" + getActionId() + "){featureType=" + getFeatureType() + ", email=" + getEmail() + ", needTrialAccount=" + getNeedTrialAccount() + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords() + "}";
        }
    }
}
