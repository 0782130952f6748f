/*
 * Maps one row that links a Telnet config to an identity between an Android Cursor and
 * ContentValues, and always marks that row as shared. An instance is built from the two ids with
 * new-row defaults, from the ids plus sync metadata, or from a query Cursor. toContentValues then
 * adds the is_shared flag and both ids on top of the base columns from SyncableModel.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

public final class SharedTelnetConfigIdentityDBModel extends SyncableModel {

    private long telnetConfigId;
    private long identityId;

    public SharedTelnetConfigIdentityDBModel(long telnetConfigId, long identityId) {
        // Passes -1L, null and 1 in the positions where the five-argument constructor passes
        // serverId, updatedAt and dirty, so a new link starts with those values.
        super(-1L, null, 1, true);
        this.telnetConfigId = telnetConfigId;
        this.identityId = identityId;
    }

    public SharedTelnetConfigIdentityDBModel(long telnetConfigId, long identityId, long serverId, String updatedAt, int dirty) {
        super(serverId, updatedAt, dirty, true);

        this.telnetConfigId = telnetConfigId;
        this.identityId = identityId;
    }

    public SharedTelnetConfigIdentityDBModel(Cursor cursor) {
        super(cursor);
        // The base Cursor constructor gets only the cursor, so the shared flag is set here after
        // it returns.
        isShared = true;

        // getColumnIndex returns -1 when a column is missing, so the query behind this Cursor must
        // select both id columns.
        int telnetConfigIdIndex = cursor.getColumnIndex("telnet_config_id");
        int identityIdIndex = cursor.getColumnIndex("identity_id");

        this.telnetConfigId = cursor.getLong(telnetConfigIdIndex);
        this.identityId = cursor.getLong(identityIdIndex);
    }

    public final long getIdentityId() {
        return identityId;
    }

    public final long getTelnetConfigId() {
        return telnetConfigId;
    }

    /**
     * Returns true whatever the isShared field holds, so the is_shared column written below is
     * always true.
     */
    @Override
    public boolean isShared() {
        return true;
    }

    public final void setIdentityId(long identityId) {
        this.identityId = identityId;
    }

    public final void setTelnetConfigId(long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put(
                "is_shared",
                isShared()
        );
        contentValues.put("telnet_config_id", telnetConfigId);
        contentValues.put("identity_id", identityId);
        return contentValues;
    }


}
