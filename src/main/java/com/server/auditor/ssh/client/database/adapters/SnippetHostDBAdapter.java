/*
 * Ties the snippet_host table, whose name goes to the base adapter, to SnippetHostDBModel, which
 * createItemFromCursor builds from the cursor's current row. It adds no queries of its own.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;

public class SnippetHostDBAdapter extends DbAdapterAbstract<SnippetHostDBModel> {

    public SnippetHostDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippet_host");
    }

    @Override
    protected SnippetHostDBModel createItemFromCursor(Cursor cursor) {
        return new SnippetHostDBModel(cursor);
    }
}
