/*
 * Builds the navigation action from the change password screen to the two-factor code screen. The
 * static factory makes an immutable action holding both hex-encoded passwords, and the navigation
 * controller reads its action id and a fresh Bundle of arguments from it.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

/**
 * Directions from the change password screen.
 */
public class ChangePasswordDirections {
    /**
     * Private so the class is used only through its static factory.
     */
    private ChangePasswordDirections() {
    }

    public static ActionChangePasswordToRequestTwoFactorCode actionChangePasswordToRequestTwoFactorCode(String encodedOldPasswordHex, String encodedNewPasswordHex) {
        return new ActionChangePasswordToRequestTwoFactorCode(encodedOldPasswordHex, encodedNewPasswordHex);
    }

    /**
     * Both passwords, hex-encoded, go to the two-factor code screen that completes the change.
     */
    public static class ActionChangePasswordToRequestTwoFactorCode implements NavDirections {
        private final String encodedOldPasswordHex;
        private final String encodedNewPasswordHex;

        private ActionChangePasswordToRequestTwoFactorCode(String encodedOldPasswordHex, String encodedNewPasswordHex) {
            // A null for either value fails at once with IllegalArgumentException, so no action is
            // built; an empty string is still accepted.
            if (encodedOldPasswordHex == null || encodedNewPasswordHex == null) {
                throw new IllegalArgumentException("Arguments \"encodedOldPasswordHex\" and \"encodedNewPasswordHex\" are marked as non-null but were passed a null value.");
            }
            this.encodedOldPasswordHex = encodedOldPasswordHex;
            this.encodedNewPasswordHex = encodedNewPasswordHex;
        }

        @Override
        public int getActionId() {
            return R.id.action_changePassword_to_requestTwoFactorCode;
        }

        @Override
        public Bundle getArguments() {
            // A new Bundle on each call, so changes to it never reach the action's fields.
            Bundle bundle = new Bundle();
            bundle.putString("encodedOldPasswordHex", this.encodedOldPasswordHex);
            bundle.putString("encodedNewPasswordHex", this.encodedNewPasswordHex);
            return bundle;
        }
    }
}
