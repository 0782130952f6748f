/*
 * Maps rows of local_config to LocalConfigDBModel; every read and write comes from
 * DbAdapterAbstract, given only this table name and row factory.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel;

public class LocalConfigDBAdapter extends DbAdapterAbstract<LocalConfigDBModel> {

    public LocalConfigDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "local_config");
    }

    @Override
    protected LocalConfigDBModel createItemFromCursor(Cursor cursor) {
        return new LocalConfigDBModel(cursor);
    }
}
