/*
 * Supplies the navigation action that leads from the devices screen to the desktop promo screen,
 * built by ID with no arguments.
 */
package com.server.auditor.ssh.client.fragments.backupandsync;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class BackUpAndSyncDevicesScreenDirections {

  public static NavDirections toDesktopPromoScreen() {
    return new ActionOnlyNavDirections(R.id.action_backUpAndSyncDevicesScreen_to_backUpAndSyncDesktopPromoScreen);
  }
}
