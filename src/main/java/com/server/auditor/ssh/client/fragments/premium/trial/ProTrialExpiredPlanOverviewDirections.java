/*
 * Gives the trial-expired plan overview a single way out: an action with no arguments to the trial
 * extension promotion, built from its navigation graph action id.
 */
package com.server.auditor.ssh.client.fragments.premium.trial;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

/**
 * Navigation directions out of the trial-expired plan overview.
 */
public class ProTrialExpiredPlanOverviewDirections {
    @NonNull
    public static NavDirections actionProTrialExpiredPlanOverviewToProTrialExtensionPromotion() {
        return new ActionOnlyNavDirections(R.id.action_proTrialExpiredPlanOverview_to_proTrialExtensionPromotion);
    }
}
