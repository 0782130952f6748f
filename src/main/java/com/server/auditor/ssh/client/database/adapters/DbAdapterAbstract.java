package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the rows of one table as models. Rows marked deleted (status 2) stay in the
 * table until the server has been told; the "WhichNotDeleted" reads leave them out.
 */
public abstract class DbAdapterAbstract<T extends SyncableModel> {

    protected final SQLiteOpenHelper helper;
    protected final String tableName;

    protected DbAdapterAbstract(SQLiteOpenHelper helper, String tableName) {
        this.helper = helper;
        this.tableName = tableName;
    }

    protected abstract T createItemFromCursor(Cursor cursor);

    protected SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public String getTableName() {
        return tableName;
    }

    public long add(T item) {
        long id = getDatabase().insert(tableName, null, item.toContentValues());
        item.setIdInDatabase(id);
        return id;
    }

    protected List<T> query(String where, String[] whereArgs) {
        return query(where, whereArgs, "_id");
    }

    protected List<T> query(String where, String[] whereArgs, String orderBy) {
        List<T> items = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(tableName, null, where, whereArgs, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                items.add(createItemFromCursor(cursor));
            }
        }
        return items;
    }

    protected T queryFirst(String where, String[] whereArgs) {
        List<T> items = query(where, whereArgs);
        return items.isEmpty() ? null : items.get(0);
    }

    public List<T> getItemList() {
        return query(null, null);
    }

    public List<T> getItemList(String where) {
        return query(where, null);
    }

    public List<T> getItemListWhichNotDeleted() {
        return query("status != 2", null);
    }

    public T getItem(String where) {
        return queryFirst(where, null);
    }

    public T getItemByLocalId(long id) {
        return queryFirst("_id = ?", new String[]{String.valueOf(id)});
    }

    public T getItemByRemoteId(long remoteId) {
        return queryFirst("id_on_server = ?", new String[]{String.valueOf(remoteId)});
    }

    public int getItemCount() {
        try (Cursor cursor = getDatabase().rawQuery("SELECT count(*) FROM " + tableName, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public int getItemCount(String where) {
        return (int) DatabaseUtils.queryNumEntries(getDatabase(), tableName, where);
    }

    public int getItemsCountWhichNotDeleted() {
        return getItemCount("status != 2");
    }

    /**
     * Rewrites the row with this local id; a row that is not there yet is inserted under that id.
     */
    public int editByLocalId(long id, SyncableModel item) {
        item.setIdInDatabase(id);
        ContentValues values = item.toContentValues();
        int updated = getDatabase().update(tableName, values, "_id = ?", new String[]{String.valueOf(id)});
        if (updated == 0 && getDatabase().insert(tableName, null, values) != -1) {
            updated = 1;
        }
        return updated;
    }

    /**
     * Rewrites the row that has this server id, keeping its local id; without one the item is
     * inserted as a new row. Returns the local id.
     */
    public long editByRemoteId(long remoteId, SyncableModel item) {
        item.setIdOnServer(remoteId);
        T existing = getItemByRemoteId(remoteId);
        if (existing != null) {
            editByLocalId(existing.getIdInDatabase(), item);
            return existing.getIdInDatabase();
        }
        item.setIdInDatabase(-1L);
        long id = getDatabase().insert(tableName, null, item.toContentValues());
        item.setIdInDatabase(id);
        return id;
    }

    /**
     * True when another row that is not deleted holds the same values as this item, leaving out
     * the ids and the sync columns.
     */
    public boolean checkOnRepeatInNotDeletedItems(T item) {
        ContentValues values = valuesWithoutSyncColumns(item);
        for (T other : getItemListWhichNotDeleted()) {
            if (other.getIdInDatabase() != item.getIdInDatabase() && valuesWithoutSyncColumns(other).equals(values)) {
                return true;
            }
        }
        return false;
    }

    private static ContentValues valuesWithoutSyncColumns(SyncableModel item) {
        ContentValues values = item.toContentValues();
        for (String column : new String[]{"_id", "id_on_server", "updated_at", "status", "is_shared"}) {
            values.remove(column);
        }
        return values;
    }

    public void setStatus(String where, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getDatabase().update(tableName, values, where, null);
    }

    public int removeItemByLocalId(long id) {
        return getDatabase().delete(tableName, "_id = ?", new String[]{String.valueOf(id)});
    }

    public int removeItemByRemoteId(long remoteId) {
        return getDatabase().delete(tableName, "id_on_server = ?", new String[]{String.valueOf(remoteId)});
    }

    /** The same rewrite for an id given as an int. */
    public int editByLocalId(int id, SyncableModel item) {
        return editByLocalId((long) id, item);
    }

    /** Removes the rows the where clause selects; null removes them all. */
    public int remove(String where) {
        return getDatabase().delete(tableName, where, null);
    }

    /** Writes these columns into the row with this local id; returns the rows changed. */
    public int editByLocalId(long id, ContentValues values) {
        return getDatabase().update(tableName, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Marks the rows that are in sync as changed, so the next sync sends them again; the local
     * tables hold the signed-in user's rows only.
     */
    public void markTableAsUpdateFailed(int userId) {
        ContentValues values = new ContentValues();
        values.put("status", 1);
        getDatabase().update(tableName, values, "status = ?", new String[]{"0"});
    }
}
