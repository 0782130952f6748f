/*
 * Single-method callback that receives the storage type and item type when selection statistics
 * change.
 */
package com.server.auditor.ssh.client.fragments.identities;

import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;

public interface IdentityStatsListener {
    void onSelectionStatsChanged(
          AnalyticsEvents.StorageType storageType,
          AnalyticsEvents.ItemType itemType);
}
