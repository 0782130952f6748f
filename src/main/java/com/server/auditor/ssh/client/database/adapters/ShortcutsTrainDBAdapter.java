/*
 * Keeps the extra-keyboard key groups in shortcuts_train and makes list reads come back sorted by
 * sort_order.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;

import java.util.List;

/**
 * The extra-keyboard key groups, listed in their order.
 */
public class ShortcutsTrainDBAdapter extends DbAdapterAbstract<ShortcutsTrainDBModel> {

    public ShortcutsTrainDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "shortcuts_train");
    }

    @Override
    protected ShortcutsTrainDBModel createItemFromCursor(Cursor cursor) {
        return new ShortcutsTrainDBModel(cursor);
    }

    @Override
    protected List<ShortcutsTrainDBModel> query(String where, String[] whereArgs) {
        // Every two-argument query sorts by sort_order, and so do getItemList,
        // getItemListWhichNotDeleted and queryFirst, which returns the lowest. Calls that pass
        // their own order keep it.
        return super.query(where, whereArgs, "sort_order");
    }

    /** The first group's order, or 0 with no groups. */
    public double getMinOrder() {
        try (Cursor cursor = getDatabase().rawQuery("SELECT min(sort_order) FROM " + tableName, null)) {
            // min() over no rows still yields one row holding NULL, hence the isNull check before
            // reading the double.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getDouble(0) : 0;
        }
    }
}
