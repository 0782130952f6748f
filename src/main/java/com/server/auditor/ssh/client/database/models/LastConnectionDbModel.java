package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of history: one connection that was opened, with its time and, as JSON, what was
 * connected to (host_id among others).
 */
public class LastConnectionDbModel extends SyncableModel {

    private String createdAt;
    private String command;

    public LastConnectionDbModel(String createdAt, String command) {
        this.createdAt = createdAt;
        this.command = command;
    }

    public LastConnectionDbModel(Cursor cursor) {
        super(cursor);
        createdAt = getString(cursor, "created_at");
        command = getString(cursor, "command");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("created_at", createdAt);
        contentValues.put("command", command);
        return contentValues;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCommand() {
        return command;
    }
}
