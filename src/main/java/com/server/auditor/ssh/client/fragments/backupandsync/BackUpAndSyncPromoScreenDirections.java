/*
 * Supplies the two navigation actions leading away from the promo screen: one to the secure sync
 * setup screen, one to the secure vault screen. Neither carries arguments.
 */
package com.server.auditor.ssh.client.fragments.backupandsync;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class BackUpAndSyncPromoScreenDirections {

  public static NavDirections toSecureSyncSetupScreen() {
    return new ActionOnlyNavDirections(R.id.action_backUpAndSyncPromoScreen_to_backUpAndSyncSecureSyncSetupScreen);
  }

  public static NavDirections toSecureVaultScreen() {
    return new ActionOnlyNavDirections(R.id.action_backUpAndSyncPromoScreen_to_backUpAndSyncSecureVaultScreen);
  }
}
