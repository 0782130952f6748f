/*
 * Deletes identities on behalf of a history-actions callback, through the identity API adapter,
 * the local identity database adapter and IdentityManager. Each delete path ends by starting one
 * full sync. The only exception is the dialog path when it refuses an item. The dialog path also
 * reports to a stats listener whether each removed identity was stored in the cloud or locally.
 * Subclasses decide what happens after a single deletion (onItemDeleted) and how an identity is
 * edited.
 */
package com.server.auditor.ssh.client.fragments.identities;

import android.app.AlertDialog;
import android.content.Context;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.repositories.RemoteCryptor;
import com.server.auditor.ssh.client.subscription.HistoryActionsCallback;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.groupdialogs.IdentityManager;

public abstract class IdentityActions implements HistoryActionsCallback {

    private RemoteCryptor identityProvider;
    private IdentityApiAdapter apiAdapter;
    private IdentityDBAdapter dbAdapter;

    protected IdentityActions(IdentityApiAdapter apiAdapter,
                              RemoteCryptor identityProvider,
                              IdentityDBAdapter dbAdapter) {
        this.identityProvider = identityProvider;
        this.apiAdapter = apiAdapter;
        this.dbAdapter = dbAdapter;
    }

    /**
     * Reports the storage type only when the identity still exists locally. It uses CLOUD when
     * identity sync is enabled and LOCAL otherwise, so it must run before the identity is deleted.
     */
    private void setSyncStorage(Long identityId, IdentityStatsListener statsListener){
        IdentityDBModel item = App.getInstance().getIdentityDBAdapter().getItemByLocalId(identityId);
        if(item != null){
            // The preference defaults to true, so an unset sync-identities setting counts as cloud
            // storage.
            boolean isIdentitySyncEnabled = AppSettings.getInstance().getPreferences().getBoolean(TermiusApplication.getTermiusAppContext().getString(R.string.settings_key_sync_identities), true);
            AnalyticsEvents.StorageType selectedStorageType = isIdentitySyncEnabled ? AnalyticsEvents.StorageType.CLOUD : AnalyticsEvents.StorageType.LOCAL;
            statsListener.onSelectionStatsChanged(selectedStorageType, AnalyticsEvents.ItemType.IDENTITY);
        }
    }

    @Override
    public void deleteItems(long[] itemsIDs, boolean showAlert) {
        IdentityDBModel deleteIdentity;
        for (long itemID : itemsIDs) {
            if (itemID != -1) {
                deleteIdentity = dbAdapter.getItemByLocalId(itemID);
                apiAdapter.deleteItem(deleteIdentity);
            }
        }
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    @Override
    public void deleteItem(long itemID) {
        Identity deletedIdentity = identityProvider.getIdentityById(itemID);
        onItemDeleted(itemID, deletedIdentity);
    }

    /**
     * Shared identities are kept when the user lacks sharing permissions, and all other identities
     * are deleted. For example, ids {3, -1, 7} with 7 shared and no permission: 3 is reported and
     * deleted, -1 is skipped, 7 is kept, the alert is shown and no sync starts.
     */
    void deleteItemsWithDialog(Context context, long[] itemsId, IdentityStatsListener statsListener) {
        IdentityDBModel deleteIdentity;
        boolean alertMessage = false;
        for (long itemID : itemsId) {
            if (itemID != -1) {
                deleteIdentity = dbAdapter.getItemByLocalId(itemID);
                if (deleteIdentity.isShared() && !AppSettings.getInstance().hasSharingPermissions()) {
                    alertMessage = true;
                } else {
                    // Stats are reported first, while the database row can still be found.
                    setSyncStorage(itemID, statsListener);
                    IdentityManager.deleteIdentity(itemID);
                }
            }
        }

        // A refused item only shows the alert and skips the full sync. Any identities deleted in
        // the same pass are then not pushed by this call.
        if (alertMessage) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.delete_shared_item_alert_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            App.getInstance().getSyncServiceHelper().startFullSync();
        }
    }

    public abstract void onItemDeleted(long itemID, Identity deletedIdentity);

    public abstract void editIdentity(long identityId);

}
