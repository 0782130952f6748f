/*
 * Holds the two ids that join an ssh config to an identity. It is built either from the two ids
 * for a new row or from a cursor for a stored one. Both paths force the shared flag on, and
 * toContentValues writes is_shared and the two ids on top of the base class's values.
 */
package com.server.auditor.ssh.client.database.models.credentialssharing;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SyncableModel;

/**
 * Join row linking an ssh config to the identity shared with the team for it. Like the telnet
 * one, it always reports itself as shared.
 */
public final class SharedSshConfigIdentityDBModel extends SyncableModel {

    private long sshConfigId;
    private long identityId;

    public SharedSshConfigIdentityDBModel(long sshConfigId, long identityId) {
        super(-1L, null, 1, true);
        this.sshConfigId = sshConfigId;
        this.identityId = identityId;
    }

    public SharedSshConfigIdentityDBModel(Cursor cursor) {
        super(cursor);
        // Overwrites whatever the base cursor constructor set, so the field agrees with the
        // overridden isShared().
        isShared = true;
        // -1 is the fallback passed to getLong for both ids.
        sshConfigId = getLong(cursor, "ssh_config_id", -1L);
        identityId = getLong(cursor, "identity_id", -1L);
    }

    @Override
    public boolean isShared() {
        return true;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // ContentValues.put replaces an earlier value under the same key, so is_shared ends up
        // true whatever the base class wrote.
        contentValues.put("is_shared", isShared());
        contentValues.put("ssh_config_id", sshConfigId);
        contentValues.put("identity_id", identityId);
        return contentValues;
    }

    public long getSshConfigId() {
        return sshConfigId;
    }

    public long getIdentityId() {
        return identityId;
    }
}
