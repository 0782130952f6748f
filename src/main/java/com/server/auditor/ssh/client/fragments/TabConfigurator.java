/*
 * Stateless tab configuration strategy shared through one instance. The mediator calls it for each
 * tab with that tab's position, and it forwards both to the plan overview fragment's static tab
 * setup.
 */
package com.server.auditor.ssh.client.fragments;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

   private TabConfigurator() {}

   @Override
   public final void onConfigureTab(TabLayout.Tab tab, int position) {
      AbstractPlanOverviewFragment.forwardConfigureTab(tab, position);
   }

   public static final TabConfigurator instance = new TabConfigurator();
}
