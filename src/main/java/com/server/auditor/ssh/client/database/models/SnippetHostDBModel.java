/*
 * Links a snippet's local id to a host's local id and converts that pair to and from database
 * columns along with the sync fields.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of snippet_host: a host a snippet is set to run on.
 */
public class SnippetHostDBModel extends SyncableModel {

    private long snippetId;
    private long hostId;

    public SnippetHostDBModel(long snippetId, long hostId) {
        this.snippetId = snippetId;
        this.hostId = hostId;
    }

    public SnippetHostDBModel(Cursor cursor) {
        super(cursor);
        // A missing or NULL id column reads as -1.
        snippetId = getLong(cursor, "snippet_id", -1L);
        hostId = getLong(cursor, "host_id", -1L);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("snippet_id", snippetId);
        contentValues.put("host_id", hostId);
        return contentValues;
    }

    public long getSnippetId() {
        return snippetId;
    }

    /**
     * Only snippetId can be changed after construction; hostId has no setter.
     */
    public void setSnippetId(long snippetId) {
        this.snippetId = snippetId;
    }

    public long getHostId() {
        return hostId;
    }
}
