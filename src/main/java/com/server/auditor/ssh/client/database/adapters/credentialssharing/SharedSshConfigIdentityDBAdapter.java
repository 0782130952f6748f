/*
 * Looks up the rows of shared_ssh_config_identity that link ssh configs to identities. Config and
 * identity lookups skip rows with status 2, while listAllKindItemsByIdentityId keeps them. Every
 * id is bound as a text argument.
 */
package com.server.auditor.ssh.client.database.adapters.credentialssharing;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;

import java.util.List;

public class SharedSshConfigIdentityDBAdapter extends DbAdapterAbstract<SharedSshConfigIdentityDBModel> {

    public SharedSshConfigIdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "shared_ssh_config_identity");
    }

    @Override
    protected SharedSshConfigIdentityDBModel createItemFromCursor(Cursor cursor) {
        return new SharedSshConfigIdentityDBModel(cursor);
    }

    public SharedSshConfigIdentityDBModel findItemBySharedSshConfigId(long configId) {
        // Filters on the ssh_config_id column of the shared table and returns only the first live
        // match.
        return queryFirst("ssh_config_id = ? AND status != 2", new String[]{String.valueOf(configId)});
    }

    public List<SharedSshConfigIdentityDBModel> listItemsByIdentityId(long identityId) {
        // Returns a list, since one identity can be linked to several configs. Status 2 rows are
        // left out.
        return query("identity_id = ? AND status != 2", new String[]{String.valueOf(identityId)});
    }

    /** Every link of this identity, those waiting for the sync to delete them too. */
    public List<SharedSshConfigIdentityDBModel> listAllKindItemsByIdentityId(long identityId) {
        // This is the only query here without the status filter. An identity whose only links have
        // status 2 gets them back here and an empty list from listItemsByIdentityId.
        return query("identity_id = ?", new String[]{String.valueOf(identityId)});
    }
}
