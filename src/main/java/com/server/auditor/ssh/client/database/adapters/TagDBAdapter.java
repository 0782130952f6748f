package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import com.server.auditor.ssh.client.database.models.TagDBModel;

public class TagDBAdapter extends DbAdapterAbstract<TagDBModel> {

    public TagDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "tag");
    }

    @Override
    protected TagDBModel createItemFromCursor(Cursor cursor) {
        return new TagDBModel(cursor);
    }

    /** The tag that is not deleted and has this title, or null. */
    public TagDBModel getDBItemByLabel(String label) {
        return queryFirst("title = ? AND status != 2", new String[]{label});
    }

    /**
     * The tags deleted here whose delete has not reached the sync yet; a new tag of the same title
     * takes such a row back.
     */
    public List<TagDBModel> getItemListDeleteFailed() {
        return getItemList("status = 2");
    }
}
