/*
 * Builds the single navigation action out of the single sign-on sign-up screen, which carries no
 * arguments; the class holds only a static factory and cannot be instantiated.
 */
package com.server.auditor.ssh.client.fragments.sso;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

/**
 * Navigation actions leaving the single sign-on sign-up screen.
 */
public class SingleSignOnSignUpDirections {
    private SingleSignOnSignUpDirections() {
    }

    public static NavDirections actionSingleSignOnSignUpToProTrialAccountSuccessfullyRegisteredScreen() {
        return new ActionOnlyNavDirections(R.id.action_singleSignOnSignUp_to_pro_trial_account_successfully_registered);
    }
}
