package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

import java.util.List;

/**
 * The connection history as the server last sent it; read instead of history while sync is on.
 */
public class LastConnectionCacheDBAdapter extends DbAdapterAbstract<LastConnectionDbModel> {

    public LastConnectionCacheDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "history_cache");
    }

    @Override
    protected LastConnectionDbModel createItemFromCursor(Cursor cursor) {
        return new LastConnectionDbModel(cursor);
    }

    public List<LastConnectionDbModel> getFullItemsList() {
        return getItemList();
    }

    /**
     * Removes the rows the where clause selects; null removes them all.
     */
    public int remove(String where) {
        return getDatabase().delete(tableName, where, null);
    }
}
