/*
 * Looks up the links between ssh configs and identities in ssh_config_identity, from either side.
 * Rows with status 2 are skipped, and the ids are bound as text arguments.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;

import java.util.List;

public class SshConfigIdentityDBAdapter extends DbAdapterAbstract<SshConfigIdentityDBModel> {

    public SshConfigIdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_config_identity");
    }

    @Override
    protected SshConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new SshConfigIdentityDBModel(cursor);
    }

    public SshConfigIdentityDBModel findItemBySshConfigId(long configId) {
        // Returns only the first matching row. If several live links share one config, the rest
        // are not seen here.
        return queryFirst("ssh_config_id = ? AND status != 2", new String[]{String.valueOf(configId)});
    }

    public List<SshConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        // One identity may be linked to many configs, so this returns all its live links as a
        // list.
        return query("identity_id = ? AND status != 2", new String[]{String.valueOf(identityId)});
    }
}
