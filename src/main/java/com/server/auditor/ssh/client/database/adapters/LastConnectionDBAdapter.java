package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

import java.util.List;

/**
 * The connections opened on this device, kept until they are synced or removed.
 */
public class LastConnectionDBAdapter extends DbAdapterAbstract<LastConnectionDbModel> {

    public LastConnectionDBAdapter(SQLiteOpenHelper helper) {
        this(helper, "history");
    }

    protected LastConnectionDBAdapter(SQLiteOpenHelper helper, String table) {
        super(helper, table);
    }

    @Override
    protected LastConnectionDbModel createItemFromCursor(Cursor cursor) {
        return new LastConnectionDbModel(cursor);
    }

    public List<LastConnectionDbModel> getFullItemsList() {
        return getItemList();
    }

    /** Keeps a new row, marked to be sent with the next sync; returns its local id. */
    public long postItem(LastConnectionDbModel item) {
        item.setStatus(1);
        return add(item);
    }
}
