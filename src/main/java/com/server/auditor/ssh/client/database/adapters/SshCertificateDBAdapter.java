/*
 * Reads the ssh_certificate table through the base adapter. It finds the certificates of one key
 * and counts the rows, and both leave out rows with status 2, as the other adapters' not-deleted
 * lookups do.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;

import java.util.List;

/**
 * Certificates signed for the ssh keys, one row each with its key's local id.
 */
public class SshCertificateDBAdapter extends DbAdapterAbstract<SshCertificateDBModel> {

    public SshCertificateDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_certificate");
    }

    @Override
    protected SshCertificateDBModel createItemFromCursor(Cursor cursor) {
        return new SshCertificateDBModel(cursor);
    }

    public List<SshCertificateDBModel> getCertificatesBySshKeyId(long sshKeyId) {
        // The key id is bound as a text argument rather than joined into the SQL. A key whose only
        // certificates have status 2 gets none back.
        return query("ssh_key_id = ? AND status != 2", new String[]{String.valueOf(sshKeyId)});
    }

    public int getItemsCountWhichNotDeleted() {
        return getItemCount("status != 2");
    }
}
