/*
 * Manages connection-history records across two stores: a cache table read while sync is active,
 * and the main table read otherwise. Deletions under active sync are written to the main table
 * with a status value and removed from the cache before the inherited delete runs.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

import java.util.List;

public class HistoryApiAdapter extends ApiAdapterAbstract<LastConnectionDbModel> {

    private LastConnectionDBAdapter mLastConnectionDBAdapter;
    private LastConnectionCacheDBAdapter mLastConnectionCacheDBAdapter;

    public HistoryApiAdapter(LastConnectionCacheDBAdapter lastConnectionCacheDBAdapter,
                             LastConnectionDBAdapter lastConnectionDBAdapter) {
        super(lastConnectionDBAdapter);
        mLastConnectionCacheDBAdapter = lastConnectionCacheDBAdapter;
        mLastConnectionDBAdapter = lastConnectionDBAdapter;
    }

    /**
     * Reads from the cache while sync is active; otherwise it reads the main table and excludes
     * deleted rows.
     */
    public List<LastConnectionDbModel> getItemListWhichNotDeleted() {
        if (AppSettings.getInstance().isSyncActive()) {
            return mLastConnectionCacheDBAdapter.getItemList(null);
        } else {
            return mLastConnectionDBAdapter.getItemListWhichNotDeleted();
        }
    }

    @Override
    public void deleteItem(LastConnectionDbModel model) {
        if(AppSettings.getInstance().isSyncActive()) {
            // Under sync, the record is written back to the main table with status 2 and dropped
            // from the cache by its server id. The inherited delete then runs whether sync is
            // active or not.
            model.setStatus(2);
            mLastConnectionDBAdapter.add(model);
            mLastConnectionCacheDBAdapter.removeItemByRemoteId(model.getIdOnServer());
        }
        super.deleteItem(model);
    }

    /**
     * Looks up the record in the same store that getItemListWhichNotDeleted reads. An unknown id
     * gives null, and then nothing is deleted.
     */
    public void deleteItemByLocalId(long id) {
        LastConnectionDbModel itemToDelete;
        if(AppSettings.getInstance().isSyncActive()) {
            itemToDelete = mLastConnectionCacheDBAdapter.getItemByLocalId(id);
        } else {
            itemToDelete = mLastConnectionDBAdapter.getItemByLocalId(id);
        }

        if (itemToDelete != null) {
            deleteItem(itemToDelete);
        }
    }

    /**
     * Calls remove(null) on both adapters, whatever the sync state, and bypasses deleteItem and
     * its status write.
     */
    public void deleteAllItems() {
        mLastConnectionDBAdapter.remove(null);
        mLastConnectionCacheDBAdapter.remove(null);
    }
}
