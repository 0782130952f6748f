/*
 * Creates the action that moves from the free success screen to the Pro plan overview on the
 * sign-up path. The action carries no arguments.
 */
package com.server.auditor.ssh.client.onboarding;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class FreeSuccessScreenOptionDirections {

    public static NavDirections toProPlanOverviewToSignUp() {
        return new ActionOnlyNavDirections(R.id.action_freeSuccessScreenOption_to_termiusProPlanOverviewToSignUp);
    }
}
