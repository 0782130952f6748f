/*
 * Links one tag's local id to one host's local id and maps the pair to and from database columns
 * with the sync fields.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of tag_host: links one tag to one host.
 */
public class TagHostDBModel extends SyncableModel {

    private long tagId;
    private long hostId;

    public TagHostDBModel(long tagId, long hostId) {
        this.tagId = tagId;
        this.hostId = hostId;
    }

    /**
     * Sets the server id, update time and status up front; idInDatabase stays -1, so
     * toContentValues omits _id.
     */
    public TagHostDBModel(long tagId, long hostId, long serverId, String updatedAt, int status) {
        super(serverId, updatedAt, status);
        this.tagId = tagId;
        this.hostId = hostId;
    }

    public TagHostDBModel(Cursor cursor) {
        super(cursor);
        // Missing or NULL ids read as -1.
        tagId = getLong(cursor, "tag_id", -1L);
        hostId = getLong(cursor, "host_id", -1L);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("tag_id", tagId);
        contentValues.put("host_id", hostId);
        return contentValues;
    }

    public long getTagId() {
        return tagId;
    }

    public long getHostId() {
        return hostId;
    }
}
