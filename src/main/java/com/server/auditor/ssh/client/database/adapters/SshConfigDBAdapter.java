/*
 * Ties the ssh_config table, whose name goes to the base adapter, to SshRemoteConfigDBModel, which
 * createItemFromCursor builds from the cursor's current row. It adds no queries of its own.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

public class SshConfigDBAdapter extends DbAdapterAbstract<SshRemoteConfigDBModel> {

    public SshConfigDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_config");
    }

    @Override
    protected SshRemoteConfigDBModel createItemFromCursor(Cursor cursor) {
        return new SshRemoteConfigDBModel(cursor);
    }
}
