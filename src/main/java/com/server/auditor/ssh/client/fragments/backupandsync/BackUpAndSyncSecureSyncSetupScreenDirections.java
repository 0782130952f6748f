/*
 * Supplies the two navigation actions leading away from the secure sync setup screen: one to the
 * desktop promo screen, one to the progress screen. Neither carries arguments.
 */
package com.server.auditor.ssh.client.fragments.backupandsync;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class BackUpAndSyncSecureSyncSetupScreenDirections {

  public static NavDirections toDesktopPromoScreen() {
    return new ActionOnlyNavDirections(R.id.action_backUpAndSyncSecureSyncSetupScreen_to_backUpAndSyncDesktopPromoScreen);
  }

  public static NavDirections toProgressScreen() {
    return new ActionOnlyNavDirections(R.id.action_backUpAndSyncSecureSyncSetupScreen_to_backUpAndSyncProgressScreen);
  }
}
