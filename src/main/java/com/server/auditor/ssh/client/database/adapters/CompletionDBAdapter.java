package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.CompletionDBModel;

import java.util.List;

/**
 * The commands the terminal offers as completions.
 */
public class CompletionDBAdapter extends DbAdapterAbstract<CompletionDBModel> {

    public CompletionDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "completion");
    }

    @Override
    protected CompletionDBModel createItemFromCursor(Cursor cursor) {
        return new CompletionDBModel(cursor);
    }

    public CompletionDBModel getItemById(long id) {
        return getItemByLocalId(id);
    }

    public int editItemById(long id, ContentValues values) {
        return getDatabase().update(tableName, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** The saved commands that begin with the typed text and go on past it, most picked first, then the latest. */
    public List<CompletionDBModel> getItemsStartingWith(String input) {
        return query("substr(command, 1, length(?)) = ? AND length(command) > length(?)",
                new String[]{input, input, input}, "use_counter DESC, updated DESC");
    }
}
