/*
 * Adapts the static CreateTeamTrialLanding.onTabConfigure method to TabLayoutMediator's tab
 * configuration callback; one stateless shared INSTANCE serves every mediator, and each tab and
 * its position are forwarded unchanged.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class CreateTeamTrialLandingTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final CreateTeamTrialLandingTabConfigurator INSTANCE = new CreateTeamTrialLandingTabConfigurator();

    private CreateTeamTrialLandingTabConfigurator() {
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        CreateTeamTrialLanding.onTabConfigure(tab, position);
    }
}
