/*
 * Checks the sync status a tag-host link row holds after local writes made through
 * TagHostApiAdapter, which is built on a TagHostDBAdapter over the Robolectric application's
 * DatabaseHelper. Rows are posted, edited and deleted through the API adapter and then read back
 * by local id straight from the database adapter, so each assertion sees the state the next sync
 * would find.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sync states that local edits leave for the next sync. */
@RunWith(RobolectricTestRunner.class)
public class ApiAdapterAbstractTest {

    /**
     * api is constructed on db, so reads through db see what api writes.
     */
    private final TagHostDBAdapter db = new TagHostDBAdapter(new DatabaseHelper(RuntimeEnvironment.getApplication()));
    private final TagHostApiAdapter api = new TagHostApiAdapter(db);

    @Test
    public void newAndChangedRowsWaitForTheSyncAsChanged() {
        // The model is built already marked synced, so the first assertion shows postItem replaces
        // the given status instead of keeping it.
        TagHostDBModel link = new TagHostDBModel(3, 4, 0, "2026-01-01T00:00:00", ApiAdapterAbstract.STATUS_SYNCED);
        long id = api.postItem(link);
        assertEquals(ApiAdapterAbstract.STATUS_CHANGED, db.getItemByLocalId(id).getStatus());

        TagHostDBModel synced = db.getItemByLocalId(id);
        synced.setStatus(ApiAdapterAbstract.STATUS_SYNCED);
        db.editByLocalId(id, synced);
        api.putItem(db.getItemByLocalId(id));
        assertEquals(ApiAdapterAbstract.STATUS_CHANGED, db.getItemByLocalId(id).getStatus());
    }

    @Test
    public void deletionRemovesUnsyncedRowsAndMarksSyncedOnes() {
        // Built with two arguments only, this row is expected to be gone from the table after
        // deleteItem.
        long unsynced = api.postItem(new TagHostDBModel(1, 2));
        api.deleteItem(db.getItemByLocalId(unsynced));
        assertNull(db.getItemByLocalId(unsynced));

        // Unlike the row above, this one carries 77 and status 0: deleting it keeps the row with
        // STATUS_DELETED, and it is left out of the not-deleted list, which is therefore empty.
        long synced = api.postItem(new TagHostDBModel(1, 2, 77, "2026-01-01T00:00:00", 0));
        api.deleteItem(db.getItemByLocalId(synced));
        assertEquals(ApiAdapterAbstract.STATUS_DELETED, db.getItemByLocalId(synced).getStatus());
        assertEquals(0, db.getItemListWhichNotDeleted().size());
    }
}
