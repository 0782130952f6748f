package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import java.util.List;

/** The steps the merges share: a server reference to a local id, and a server row written in step. */
final class MergedRows {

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
     */
    static void store(DbAdapterAbstract<?> adapter, SyncableModel row, int remoteId, Long localId,
                      String updatedAt, Boolean shared) {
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
