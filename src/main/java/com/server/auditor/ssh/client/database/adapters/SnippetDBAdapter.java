package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.List;

public class SnippetDBAdapter extends DbAdapterAbstract<SnippetDBModel> {

    public SnippetDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippet");
    }

    @Override
    protected SnippetDBModel createItemFromCursor(Cursor cursor) {
        return new SnippetDBModel(cursor);
    }

    /** The snippets that are not deleted, in the lists' form, with their shared flag. */
    public List<SnippetItem> getAllSnippetItems() {
        List<SnippetItem> items = new ArrayList<>();
        for (SnippetDBModel model : getItemListWhichNotDeleted()) {
            SnippetItem item = new SnippetItem(model);
            item.setShared(model.isShared());
            items.add(item);
        }
        return items;
    }

    /** The snippets that are not deleted and stand in the package with this local id. */
    public List<SnippetDBModel> getSnippetModelsByPackageId(long packageId) {
        List<SnippetDBModel> models = new ArrayList<>();
        for (SnippetDBModel model : getItemListWhichNotDeleted()) {
            if (model.getPackageId() != null && model.getPackageId() == packageId) {
                models.add(model);
            }
        }
        return models;
    }

    /** The snippet that is not deleted and has this title, or null. */
    public SnippetDBModel getDBItemByLabel(String label) {
        return queryFirst("title = ? AND status != 2", new String[]{label});
    }
}
