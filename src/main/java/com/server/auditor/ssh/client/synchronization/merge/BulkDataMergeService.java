/*
 * Applies a batch of server items to local storage, then applies the server's deletions. Each item
 * is decrypted before it is handed on: the team encryptor is used when the item is Shareable with
 * a shared flag of true, and the remote encryptor is used otherwise. The merge type chooses which
 * subclass hook gets the decrypted item. Subclasses supply the two merge hooks and the delete
 * step, which runs once after every item has been processed.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;

import java.util.List;

public abstract class BulkDataMergeService<T> {

    private final ItemEncryptor mRemoteEncryptor;
    private final ItemEncryptor mTeamEncryptor;

    public BulkDataMergeService(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor) {
        mRemoteEncryptor = remoteEncryptor;
        mTeamEncryptor = teamEncryptor;
    }

    /**
     * A non-Shareable object counts as not shared, and so does a null flag; both cases fall
     * through to the remote encryptor.
     */
    private boolean isShared(Object object) {
        if (object instanceof Shareable) {
            Shareable shareableModel = (Shareable) object;
            return shareableModel.getShared() != null && shareableModel.getShared();
        }
        return false;
    }

    public abstract void mergeFirstTime(T item);

    public abstract void mergeDefaultTime(T item);

    public abstract void deleteItems(DeleteSet deleteSet);

    /**
     * A merge type other than FirstMerge or DefaultMerge skips every item, but deleteItems still
     * runs with the given set.
     */
    public void merge(List<T> items, DeleteSet deleteSet, SyncIntentService.MergeType mergeType) {
        if (mergeType == SyncIntentService.MergeType.FirstMerge) {
            for (T item : items) {
                if (isShared(item)) {
                    mergeFirstTime((T) mTeamEncryptor.decrypt(item, item.getClass()));
                } else {
                    mergeFirstTime((T) mRemoteEncryptor.decrypt(item, item.getClass()));
                }
            }
        } else if (mergeType == SyncIntentService.MergeType.DefaultMerge) {
            for (T item : items) {
                if (isShared(item)) {
                    mergeDefaultTime((T) mTeamEncryptor.decrypt(item, item.getClass()));
                } else {
                    mergeDefaultTime((T) mRemoteEncryptor.decrypt(item, item.getClass()));
                }
            }
        }

        //Now after bulk merge of items, we can delete some items
        deleteItems(deleteSet);
    }

}
