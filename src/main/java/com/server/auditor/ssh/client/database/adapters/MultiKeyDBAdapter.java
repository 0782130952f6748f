/*
 * Lists the multi_key rows that are not deleted as SshMultiKeyItem list items, in _id order.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.keymanager.SshMultiKeyItem;

import java.util.ArrayList;
import java.util.List;

public class MultiKeyDBAdapter extends DbAdapterAbstract<MultiKeyDBModel> {

    public MultiKeyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "multi_key");
    }

    @Override
    protected MultiKeyDBModel createItemFromCursor(Cursor cursor) {
        return new MultiKeyDBModel(cursor);
    }

    /**
     * The team's multi keys (not deleted) as list items named after the team.
     */
    public List<SshMultiKeyItem> getItemsForBaseAdapter(String teamName) {
        List<SshMultiKeyItem> items = new ArrayList<>();
        for (MultiKeyDBModel model : getItemListWhichNotDeleted()) {
            // Every item gets the same teamName; the table has no team column, so the team comes
            // from the caller.
            items.add(SshMultiKeyItem.companion.fromDbModel(model, teamName));
        }
        return items;
    }
}
