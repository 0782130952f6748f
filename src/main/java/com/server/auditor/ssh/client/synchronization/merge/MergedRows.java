package com.server.auditor.ssh.client.synchronization.merge;

import android.content.ContentValues;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import java.util.List;
import java.util.Map;

/** The steps the merges share: a server reference to a local id, and a server row written in step. */
public final class MergedRows {

    /** The rows the running sync read for its request, by table and local id; null outside a sync. */
    public static Map<String, ContentValues> requestRows;

    private MergedRows() {
    }

    /** The local id of the row the server names by remote id; null without a reference or without that row. */
    static Long localId(DbAdapterAbstract<?> adapter, WithRecourseId reference) {
        if (reference == null) {
            return null;
        }
        SyncableModel row = adapter.getItemByRemoteId(reference.getId());
        return row == null ? null : row.getIdInDatabase();
    }

    /** The local row this server item answers: the one it was sent from, else the one with its remote id. */
    static <T extends SyncableModel> T existing(DbAdapterAbstract<T> adapter, int remoteId, Long localId) {
        return localId != null ? adapter.getItemByLocalId(localId) : adapter.getItemByRemoteId(remoteId);
    }

    /**
     * Stores the server's row as in step (status 0) with its remote id: over the local row it was
     * sent from when the server names one, else over the row with that remote id or as a new row.
     * A local row changed since the running sync read it keeps its change for the next sync and
     * takes only the remote id.
     */
    static void store(DbAdapterAbstract<?> adapter, SyncableModel row, int remoteId, Long localId,
                      String updatedAt, Boolean shared) {
        SyncableModel local = existing(adapter, remoteId, localId);
        if (requestRows != null && local != null && local.getStatus() != ApiAdapterAbstract.STATUS_SYNCED
                && !local.toContentValues().equals(requestRows.get(adapter.getTableName() + "/" + local.getIdInDatabase()))) {
            ContentValues id = new ContentValues();
            id.put("id_on_server", remoteId);
            adapter.editByLocalId(local.getIdInDatabase(), id);
            return;
        }
        row.setIdOnServer(remoteId);
        row.setUpdatedAtTime(updatedAt);
        row.setStatus(0);
        row.setShared(shared != null && shared);
        if (localId == null) {
            adapter.editByRemoteId(remoteId, row);
        } else {
            adapter.editByLocalId(localId, row);
        }
    }

    /** Removes the rows with these remote ids. */
    static void remove(DbAdapterAbstract<?> adapter, List<Long> remoteIds) {
        for (Long id : remoteIds) {
            adapter.removeItemByRemoteId(id);
        }
    }
}
