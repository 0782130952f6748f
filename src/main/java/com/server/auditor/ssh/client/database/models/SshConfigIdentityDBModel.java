/*
 * Maps one row that links an SSH config to an identity between an Android Cursor and
 * ContentValues. Unlike the Telnet link model, it passes no shared flag to the base class and
 * writes only its two ids on top of the base columns.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

public final class SshConfigIdentityDBModel extends SyncableModel {

    private long sshConfigId;
    private long identityId;

    public SshConfigIdentityDBModel(long sshConfigId, long identityId) {
        // -1L, null and 1 fill the serverId, updatedAt and dirty slots that the five-argument
        // constructor takes from its caller.
        super(-1L, null, 1);
        this.sshConfigId = sshConfigId;
        this.identityId = identityId;
    }


    public SshConfigIdentityDBModel(long sshConfigId, long identityId, long serverId, String updatedAt, int dirty) {
        super(serverId, updatedAt, dirty);

        this.sshConfigId = sshConfigId;
        this.identityId = identityId;
    }

    public SshConfigIdentityDBModel(Cursor cursor) {
        super(cursor);

        // getColumnIndex returns -1 when a column is absent, so the Cursor must include both id
        // columns.
        int sshIdIndex = cursor.getColumnIndex("ssh_config_id");
        int identityIdIndex = cursor.getColumnIndex("identity_id");

        this.sshConfigId = cursor.getLong(sshIdIndex);
        this.identityId = cursor.getLong(identityIdIndex);
    }

    public final long getIdentityId() {
        return identityId;
    }

    public final long getSshConfigId() {
        return sshConfigId;
    }

    public final void setIdentityId(long identityId) {
        this.identityId = identityId;
    }

    public final void setSshConfigId(long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }


    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // The base columns come first, and the two id columns are added to the same ContentValues.
        contentValues.put("ssh_config_id", this.sshConfigId);
        contentValues.put("identity_id", this.identityId);
        return contentValues;
    }

}
