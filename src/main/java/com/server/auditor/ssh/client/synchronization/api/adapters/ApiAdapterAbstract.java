package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;

/**
 * Local changes of one kind of synced object, kept for the next sync: a row with status 1 is sent
 * as created or changed, a row with status 2 as deleted, status 0 is in step with the server.
 */
public abstract class ApiAdapterAbstract<T extends SyncableModel> {

    public static final int STATUS_SYNCED = 0;
    public static final int STATUS_CHANGED = 1;
    public static final int STATUS_DELETED = 2;

    protected final DbAdapterAbstract<T> dbAdapter;

    protected ApiAdapterAbstract(DbAdapterAbstract<T> dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    /** Stores a new object; returns its local id. */
    public long postItem(T model) {
        model.setStatus(STATUS_CHANGED);
        long id = dbAdapter.add(model);
        model.setIdInDatabase(id);
        return id;
    }

    /** Stores a changed object; returns the number of rows written. */
    public int putItem(T model) {
        model.setStatus(STATUS_CHANGED);
        return dbAdapter.editByLocalId(model.getIdInDatabase(), model);
    }

    /** An object the server never had goes at once; any other waits for the sync to delete it. */
    public void deleteItem(T model) {
        if (model.getIdOnServer() <= 0) {
            dbAdapter.removeItemByLocalId(model.getIdInDatabase());
        } else {
            model.setStatus(STATUS_DELETED);
            dbAdapter.editByLocalId(model.getIdInDatabase(), model);
        }
    }
}
