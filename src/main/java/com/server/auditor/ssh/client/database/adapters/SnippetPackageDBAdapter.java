/*
 * Reads the snippet_package table through the base adapter and builds a SnippetPackageDBModel from
 * each cursor row. getAllPackageItems turns the packages that are not deleted into PackageItem
 * entries for the lists.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.models.PackageItem;

import java.util.ArrayList;
import java.util.List;

public class SnippetPackageDBAdapter extends DbAdapterAbstract<SnippetPackageDBModel> {

    public SnippetPackageDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippet_package");
    }

    @Override
    protected SnippetPackageDBModel createItemFromCursor(Cursor cursor) {
        return new SnippetPackageDBModel(cursor);
    }

    /** The packages that are not deleted, in the lists' form; their snippet counts are left for the caller. */
    public List<PackageItem> getAllPackageItems() {
        List<PackageItem> items = new ArrayList<>();
        for (SnippetPackageDBModel model : getItemListWhichNotDeleted()) {
            // Each item keeps the row's local id, label and shared flag. Nothing here filters,
            // sorts or counts snippets, so the list keeps the order that
            // getItemListWhichNotDeleted returns.
            items.add(new PackageItem(model.getIdInDatabase(), model.getLabel(), model.isShared()));
        }
        return items;
    }
}
