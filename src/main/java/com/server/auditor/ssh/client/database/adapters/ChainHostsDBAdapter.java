/*
 * Stores each ssh config's host chain in chain_hosts. Rows are read by config id and written by
 * update-or-insert on that id.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;

public class ChainHostsDBAdapter extends DbAdapterAbstract<ChainHostsDBModel> {

    public ChainHostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "chain_hosts");
    }

    @Override
    protected ChainHostsDBModel createItemFromCursor(Cursor cursor) {
        return new ChainHostsDBModel(cursor);
    }

    public ChainHostsDBModel getItemBySshConfigId(long sshConfigId) {
        // Deleted rows (status 2) are skipped; with several matches, the lowest _id wins.
        return queryFirst("ssh_config_id = ? AND status != 2", new String[]{String.valueOf(sshConfigId)});
    }

    /**
     * Writes the chain of this ssh config: the config's row is rewritten, or added when the config
     * has none.
     */
    public void editByConfigId(Long sshConfigId, ContentValues values) {
        // Removing _id keeps the update from rewriting primary keys and lets the insert take a new
        // one. This changes the caller's values in place. The update matches every row with this
        // config id, of any status.
        values.remove("_id");
        int updated = getDatabase().update(tableName, values, "ssh_config_id = ?",
                new String[]{String.valueOf(sshConfigId)});
        if (updated == 0) {
            values.put("ssh_config_id", sshConfigId);
            getDatabase().insert(tableName, null, values);
        }
    }
}
