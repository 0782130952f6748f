/*
 * Holds the two local ids of the link and writes them with the sync fields to the telnet_config_id
 * and identity_id columns.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Join row linking a telnet config to an identity, like SshConfigIdentityDBModel for ssh.
 */
public final class TelnetConfigIdentityDBModel extends SyncableModel {

    private long telnetConfigId;
    private long identityId;

    public TelnetConfigIdentityDBModel(long telnetConfigId, long identityId) {
        // Passes -1, null and 1, the same values the base fields default to: unknown server id, no
        // update time, and status changed locally.
        super(-1L, null, 1);
        this.telnetConfigId = telnetConfigId;
        this.identityId = identityId;
    }

    public TelnetConfigIdentityDBModel(Cursor cursor) {
        super(cursor);
        // A missing or NULL column gives -1.
        telnetConfigId = getLong(cursor, "telnet_config_id", -1L);
        identityId = getLong(cursor, "identity_id", -1L);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("telnet_config_id", telnetConfigId);
        contentValues.put("identity_id", identityId);
        return contentValues;
    }

    public long getTelnetConfigId() {
        return telnetConfigId;
    }

    public long getIdentityId() {
        return identityId;
    }
}
