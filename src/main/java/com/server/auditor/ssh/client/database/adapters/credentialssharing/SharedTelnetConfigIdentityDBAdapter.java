/*
 * Looks up the rows of shared_telnet_config_identity that link telnet configs to identities.
 * Config and identity lookups skip rows with status 2, while listAllKindItemsByIdentityId keeps
 * them. Every id is bound as a text argument.
 */
package com.server.auditor.ssh.client.database.adapters.credentialssharing;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;

import java.util.List;

public class SharedTelnetConfigIdentityDBAdapter extends DbAdapterAbstract<SharedTelnetConfigIdentityDBModel> {

    public SharedTelnetConfigIdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "shared_telnet_config_identity");
    }

    @Override
    protected SharedTelnetConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new SharedTelnetConfigIdentityDBModel(cursor);
    }

    public SharedTelnetConfigIdentityDBModel findItemBySharedTelnetConfigId(long configId) {
        // Filters on the telnet_config_id column of the shared table and returns only the first
        // live match.
        return queryFirst("telnet_config_id = ? AND status != 2", new String[]{String.valueOf(configId)});
    }

    public List<SharedTelnetConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        // Returns a list, since one identity can be linked to several telnet configs. Status 2
        // rows are left out.
        return query("identity_id = ? AND status != 2", new String[]{String.valueOf(identityId)});
    }

    /** Every link of this identity, those waiting for the sync to delete them too. */
    public List<SharedTelnetConfigIdentityDBModel> listAllKindItemsByIdentityId(long identityId) {
        // This is the only query here without the status filter. An identity whose only links have
        // status 2 gets them back here and an empty list from listItemsByIdentityId.
        return query("identity_id = ?", new String[]{String.valueOf(identityId)});
    }
}
