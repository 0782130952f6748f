/*
 * Reads the group tree from group_t one level at a time, mapping each row to a GroupDBModel.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.List;

public class GroupDBAdapter extends DbAdapterAbstract<GroupDBModel> {

    public GroupDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "group_t");
    }

    @Override
    protected GroupDBModel createItemFromCursor(Cursor cursor) {
        return new GroupDBModel(cursor);
    }

    /**
     * The groups directly under this parent that are not deleted; a null parent gives the root
     * groups.
     */
    public List<GroupDBModel> getItemsListByGroupId(Long parentGroupId) {
        // In SQL, "= NULL" never matches, so the root case needs its own IS NULL clause. Both
        // lists come back in _id order.
        return parentGroupId == null
                ? query("parent_group_id IS NULL AND status != 2", null)
                : query("parent_group_id = ? AND status != 2", new String[]{String.valueOf(parentGroupId)});
    }
}
