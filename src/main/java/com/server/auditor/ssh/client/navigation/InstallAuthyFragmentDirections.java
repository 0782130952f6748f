/*
 * Builds the navigation action from InstallAuthyFragment to phone-number entry, carrying a
 * required token. The factory method creates the action, and the navigation component then reads
 * its action id and argument bundle.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class InstallAuthyFragmentDirections {

    public static ActionInstallAuthyToEnterPhoneNumber actionInstallAuthyToEnterPhoneNumber(
            String token) {
        return new ActionInstallAuthyToEnterPhoneNumber(token);
    }

    public static class ActionInstallAuthyToEnterPhoneNumber implements NavDirections {
        /**
         * Holds the token under the key "token"; the constructor guarantees that this entry exists
         * and is non-null.
         */
        private final HashMap arguments = new HashMap();

        private ActionInstallAuthyToEnterPhoneNumber(String token) {
            // A null token fails fast here, so an action without a token is never built; an empty
            // string is still accepted.
            if (token == null) {
                throw new IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("token", token);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Copies the token into a fresh Bundle on every call, so changes to the returned
            // bundle do not reach the stored arguments.
            if (arguments.containsKey("token")) {
                String token = (String) arguments.get("token");
                __result.putString("token", token);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_install_authy_to_enter_phone_number;
        }

        public String getToken() {
            return (String) arguments.get("token");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionInstallAuthyToEnterPhoneNumber.class != object.getClass()) {
                return false;
            }
            ActionInstallAuthyToEnterPhoneNumber that = (ActionInstallAuthyToEnterPhoneNumber) object;
            // Two actions match only when both carry the token, the tokens are equal and the
            // action ids agree.
            if (arguments.containsKey("token") != that.arguments.containsKey("token")) {
                return false;
            }
            if (getToken() != null ? !getToken().equals(that.getToken()) : that.getToken() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Starts at 1 and folds in the token hash and then the action id with 31, matching the
            // fields that equals compares.
            result = 31 * result + (getToken() != null ? getToken().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionInstallAuthyToEnterPhoneNumber(actionId=" + getActionId() + "){"
                    + "token=" + getToken()
                    + "}";
        }
    }
}
