/*
 * Looks up the links between telnet configs and identities in telnet_config_identity, from either
 * side. Rows with status 2 are skipped, and the ids are bound as text arguments.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;

import java.util.List;

public class TelnetConfigIdentityDBAdapter extends DbAdapterAbstract<TelnetConfigIdentityDBModel> {

    public TelnetConfigIdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "telnet_config_identity");
    }

    @Override
    protected TelnetConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new TelnetConfigIdentityDBModel(cursor);
    }

    public TelnetConfigIdentityDBModel findItemByTelnetConfigId(long configId) {
        // Returns only the first matching row. If several live links share one telnet config, the
        // others are not returned.
        return queryFirst("telnet_config_id = ? AND status != 2", new String[]{String.valueOf(configId)});
    }

    public List<TelnetConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        // One identity may be linked to many telnet configs, so this returns every live link as a
        // list.
        return query("identity_id = ? AND status != 2", new String[]{String.valueOf(identityId)});
    }
}
